/*
 * A background loader that fetches JSON from the configured server's player_api.php on an
 * AsyncTask worker thread, turns it into model objects stored on the owning activity, and then
 * updates that activity on the main thread. The int type chosen at construction selects the job: 0
 * live channels for LivePlayer, 1 movies for MovieActivity, 2 movie details, 3 series, 4 series
 * details with episodes, and any other value a login on XcLoginActivity. doInBackground routes to
 * loadInBackground and onPostExecute to onResult, and both switch on the same type and cast the
 * activity to the matching class, so a type paired with the wrong activity fails with a
 * ClassCastException. The two phases share state only through the activity's fields and the static
 * fields of Global (host, username, password, auth, message, preferences).
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.xtream.Global;
import com.syrerix.xtream.LivePlayer;
import com.syrerix.xtream.MovieActivity;
import com.syrerix.xtream.MovieDetailsActivity;
import com.syrerix.xtream.SerieActivity;
import com.syrerix.xtream.SerieDetailsActivity;
import com.syrerix.xtream.XcLoginActivity;
import com.syrerix.xtream.XcMainActivity;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentLoadTask extends AsyncTask {
    public final int type;
    /**
     * The activity supplies the request parameters (selected category, movie or series), holds the
     * lists the worker thread fills, and receives the UI updates.
     */
    public final AppCompatActivity activity;

    public ContentLoadTask(AppCompatActivity appCompatActivity, int i) {
        this.type = i;
        this.activity = appCompatActivity;
    }

    /**
     * Runs on the main thread with the value loadInBackground returned. When that value is false,
     * every branch leaves the screen unchanged except the login branch, which always shows
     * Global.message and decides by Global.auth, not by the result.
     */
    public final void onResult(Boolean bool) {
        int i = 0;
        int taskType = this.type;
        AppCompatActivity appCompatActivity = this.activity;
        switch (taskType) {
            case 0:
                if (bool) {
                    LivePlayer livePlayer = (LivePlayer) appCompatActivity;
                    if (livePlayer.selectedCategory != null) {
                        // The adapter keeps its own list, so the channels are copied into it
                        // rather than shared. The worker thread can therefore rebuild the category
                        // list without changing what is on screen until this copy runs.
                        livePlayer.channelAdapter.items.clear();
                        livePlayer.channelAdapter.items.addAll(livePlayer.selectedCategory.channels);
                        livePlayer.channelAdapter.notifyDataSetChanged();
                        livePlayer.channelList.requestFocus();
                        // Selection, checked state and scroll all target row 0, so the newly
                        // loaded category starts at its first channel.
                        livePlayer.channelList.setSelection(0);
                        livePlayer.channelList.setItemChecked(0, true);
                        livePlayer.channelList.smoothScrollToPositionFromTop(0, 0, 100);
                        // new Handler() binds to the looper of the current thread, the main thread
                        // here, so the LoadTaskRunnable built with this task and 0 runs there 300
                        // ms later.
                        new Handler().postDelayed(new LoadTaskRunnable(this, i), 300);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (bool) {
                    MovieActivity movieActivity = (MovieActivity) appCompatActivity;
                    if (movieActivity.category != null) {
                        // Same copy-then-notify pattern as the live branch: the adapter's list is
                        // cleared and refilled in place, so the adapter keeps the same list
                        // object.
                        MovieAdapter movieAdapter = movieActivity.adapter;
                        ArrayList arrayList = movieActivity.category.items;
                        ArrayList arrayList2 = movieAdapter.items;
                        arrayList2.clear();
                        arrayList2.addAll(arrayList);
                        movieAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // The movie null check comes before the result check, so populateDetails runs only
                // for a non-null movie and a true result.
                if (((MovieDetailsActivity) appCompatActivity).movie == null) {
                    return;
                }
                if (bool) {
                    ((MovieDetailsActivity) appCompatActivity).populateDetails();
                    return;
                }
                return;
            case 3:
                if (bool) {
                    SerieActivity serieActivity = (SerieActivity) appCompatActivity;
                    if (serieActivity.category != null) {
                        SeriesAdapter seriesAdapter = serieActivity.adapter;
                        ArrayList arrayList3 = serieActivity.category.items;
                        ArrayList arrayList4 = seriesAdapter.items;
                        arrayList4.clear();
                        arrayList4.addAll(arrayList3);
                        seriesAdapter.notifyDataSetChanged();
                        serieActivity.recyclerView.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // The cast happens before the result is checked, so a wrong activity type fails
                // here even when loading failed.
                SerieDetailsActivity serieDetailsActivity = (SerieDetailsActivity) appCompatActivity;
                if (bool) {
                    serieDetailsActivity.populateViews();
                    return;
                }
                return;
            default:
                // Login branch: the message from loadInBackground is shown whether the login
                // succeeded or not.
                XcLoginActivity xcLoginActivity = (XcLoginActivity) appCompatActivity;
                xcLoginActivity.messageView.setText(Global.message);
                // 1 is the only success value. loadInBackground sets it from user_info.auth and
                // leaves it at -1 when the request or the parsing failed before that point.
                if (Global.auth == 1) {
                    // Per-user settings are loaded from preferences before the main screen opens:
                    // both grid sizes default to 6 and the three player choices default to 0.
                    Global.moviesGridSize = Global.preferences.getInt("movies_grid_size", 6);
                    Global.seriesGridSize = Global.preferences.getInt("series_grid_size", 6);
                    Global.playerType = Global.preferences.getInt("player_live", 0);
                    Global.moviePlayerType = Global.preferences.getInt("player_movies", 0);
                    Global.episodePlayerType = Global.preferences.getInt("player_series", 0);
                    // finish() removes the login screen from the back stack, so Back from the main
                    // screen does not return to it.
                    xcLoginActivity.startActivity(new Intent(xcLoginActivity, XcMainActivity.class));
                    xcLoginActivity.finish();
                    return;
                }
                // On failure, focus returns to the host field.
                xcLoginActivity.hostField.requestFocus();
                return;
        }
    }

    /**
     * Runs on the worker thread. Each branch builds a player_api.php URL from Global.host,
     * username and password plus an action, fetches it with CommonUtils.fetchUrl, treats a null
     * body as failure, and parses the JSON into objects held by the activity. Any exception thrown
     * while parsing returns false.
     */
    public final Boolean loadInBackground() {
        int i = 0;
        int taskType = this.type;
        AppCompatActivity appCompatActivity = this.activity;
        switch (taskType) {
            case 0:
                LivePlayer livePlayer = (LivePlayer) appCompatActivity;
                // Without a selected category there is nothing to request.
                if (livePlayer.selectedCategory == null) {
                    return Boolean.FALSE;
                }
                // With host H, user U, password P and category id 5 this requests
                // H/player_api.php?username=U&password=P&action=get_live_streams&category_id=5.
                String liveResponse = CommonUtils.fetchUrl(Global.host + "/player_api.php?username=" + Global.username + "&password=" + Global.password + "&action=get_live_streams&category_id=" + livePlayer.selectedCategory.id);
                if (liveResponse == null) {
                    return Boolean.FALSE;
                }
                try {
                    ((LivePlayer) appCompatActivity).selectedCategory.channels.clear();
                    JSONArray streams = new JSONArray(liveResponse);
                    while (i < streams.length()) {
                        JSONObject stream = streams.getJSONObject(i);
                        ChannelItem channelItem = new ChannelItem();
                        // stream_id, name and stream_icon are required; a missing key throws and
                        // ends the whole load with false.
                        channelItem.id = stream.getInt("stream_id");
                        channelItem.name = stream.getString("name");
                        channelItem.logo = stream.getString("stream_icon");
                        // A non-empty direct_source is used as is; otherwise the URL is built as
                        // host/live/user/password/id, e.g. stream 42 gives H/live/U/P/42.
                        if (stream.has("direct_source") && !stream.isNull("direct_source") && !stream.getString("direct_source").isEmpty()) {
                            channelItem.url = stream.getString("direct_source");
                        } else {
                            channelItem.url = Global.host + "/live/" + Global.username + "/" + Global.password + "/" + channelItem.id;
                        }
                        ((LivePlayer) appCompatActivity).selectedCategory.channels.add(channelItem);
                        i++;
                    }
                    return Boolean.TRUE;
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
            case 1:
                MovieActivity movieActivity = (MovieActivity) appCompatActivity;
                if (movieActivity.category == null) {
                    return Boolean.FALSE;
                }
                // Same request shape as the live branch, with action get_vod_streams.
                String vodResponse = CommonUtils.fetchUrl(Global.host + "/player_api.php?username=" + Global.username + "&password=" + Global.password + "&action=get_vod_streams&category_id=" + movieActivity.category.id);
                if (vodResponse == null) {
                    return Boolean.FALSE;
                }
                try {
                    ((MovieActivity) appCompatActivity).category.items.clear();
                    JSONArray movies = new JSONArray(vodResponse);
                    while (i < movies.length()) {
                        JSONObject movieJson = movies.getJSONObject(i);
                        Movie movie = new Movie();
                        // Only stream_id and name are required here; the cover is read only when
                        // present and not null.
                        movie.id = movieJson.getInt("stream_id");
                        movie.title = movieJson.getString("name");
                        if (movieJson.has("stream_icon") && !movieJson.isNull("stream_icon")) {
                            movie.coverUrl = movieJson.getString("stream_icon");
                        }
                        // The play URL is a non-empty direct_source, otherwise
                        // host/movie/user/password/id.extension. For example, id 7 with
                        // container_extension mkv gives H/movie/U/P/7.mkv. If neither key is
                        // present, url is not assigned.
                        if (movieJson.has("direct_source") && !movieJson.isNull("direct_source") && !movieJson.getString("direct_source").isEmpty()) {
                            movie.url = movieJson.getString("direct_source");
                        } else if (movieJson.has("container_extension")) {
                            movie.url = Global.host + "/movie/" + Global.username + "/" + Global.password + "/" + movie.id + "." + movieJson.getString("container_extension");
                        }
                        // The rating defaults to 0.0. A present, non-null, non-empty value is read
                        // with getDouble, which throws on text that is not a number and fails the
                        // whole load.
                        movie.rating = 0.0d;
                        if (movieJson.has("rating") && !movieJson.isNull("rating") && !movieJson.getString("rating").isEmpty()) {
                            movie.rating = movieJson.getDouble("rating");
                        }
                        if (movieJson.has("year")) {
                            movie.year = movieJson.getString("year");
                        }
                        ((MovieActivity) appCompatActivity).category.items.add(movie);
                        i++;
                    }
                    return Boolean.TRUE;
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
            case 2:
                MovieDetailsActivity movieDetailsActivity = (MovieDetailsActivity) appCompatActivity;
                if (movieDetailsActivity.movie == null) {
                    return Boolean.FALSE;
                }
                // get_vod_info for one movie; the results are written into the same Movie object
                // the activity already holds.
                String vodInfoResponse = CommonUtils.fetchUrl(Global.host + "/player_api.php?username=" + Global.username + "&password=" + Global.password + "&action=get_vod_info&vod_id=" + movieDetailsActivity.movie.id);
                if (vodInfoResponse == null) {
                    return Boolean.FALSE;
                }
                try {
                    JSONObject vodInfoRoot = new JSONObject(vodInfoResponse);
                    // A response without an info object counts as failure.
                    if (vodInfoRoot.has("info")) {
                        JSONObject movieInfo = vodInfoRoot.getJSONObject("info");
                        if (movieInfo.has("backdrop_path")) {
                            // backdrop_path must be a JSON array, or getJSONArray throws and the
                            // load fails; only its first entry is kept, and an empty array leaves
                            // the backdrop unchanged.
                            JSONArray movieBackdrops = movieInfo.getJSONArray("backdrop_path");
                            if (movieBackdrops.length() > 0) {
                                ((MovieDetailsActivity) appCompatActivity).movie.backdropUrl = movieBackdrops.getString(0);
                            }
                        }
                        if (movieInfo.has("genre")) {
                            ((MovieDetailsActivity) appCompatActivity).movie.genre = movieInfo.getString("genre");
                        }
                        if (movieInfo.has("cast")) {
                            ((MovieDetailsActivity) appCompatActivity).movie.cast = movieInfo.getString("cast");
                        }
                        if (movieInfo.has("director")) {
                            ((MovieDetailsActivity) appCompatActivity).movie.director = movieInfo.getString("director");
                        }
                        if (movieInfo.has("plot")) {
                            ((MovieDetailsActivity) appCompatActivity).movie.plot = movieInfo.getString("plot");
                        }
                        // The detail rating replaces the list rating only when it is non-empty;
                        // otherwise the earlier value stays.
                        if (movieInfo.has("rating") && !movieInfo.isNull("rating") && !movieInfo.getString("rating").isEmpty()) {
                            ((MovieDetailsActivity) appCompatActivity).movie.rating = movieInfo.getDouble("rating");
                        }
                        return Boolean.TRUE;
                    }
                    return Boolean.FALSE;
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
            case 3:
                SerieActivity serieActivity = (SerieActivity) appCompatActivity;
                if (serieActivity.category == null) {
                    return Boolean.FALSE;
                }
                // Same request shape, with action get_series; series use series_id rather than
                // stream_id.
                String seriesResponse = CommonUtils.fetchUrl(Global.host + "/player_api.php?username=" + Global.username + "&password=" + Global.password + "&action=get_series&category_id=" + serieActivity.category.id);
                if (seriesResponse == null) {
                    return Boolean.FALSE;
                }
                try {
                    ((SerieActivity) appCompatActivity).category.items.clear();
                    JSONArray seriesArray = new JSONArray(seriesResponse);
                    for (int index = 0; index < seriesArray.length(); index++) {
                        JSONObject seriesJson = seriesArray.getJSONObject(index);
                        Series series = new Series();
                        series.id = seriesJson.getInt("series_id");
                        series.title = seriesJson.getString("name");
                        // cover and year are optional, and the rating follows the same default-0.0
                        // rule as movies.
                        if (seriesJson.has("cover") && !seriesJson.isNull("cover")) {
                            series.cover = seriesJson.getString("cover");
                        }
                        if (seriesJson.has("year")) {
                            series.year = seriesJson.getString("year");
                        }
                        series.rating = 0.0d;
                        if (seriesJson.has("rating") && !seriesJson.isNull("rating") && !seriesJson.getString("rating").isEmpty()) {
                            series.rating = seriesJson.getDouble("rating");
                        }
                        ((SerieActivity) appCompatActivity).category.items.add(series);
                    }
                    return Boolean.TRUE;
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
            case 4:
                SerieDetailsActivity serieDetailsActivity = (SerieDetailsActivity) appCompatActivity;
                if (serieDetailsActivity.serie == null) {
                    return Boolean.FALSE;
                }
                // get_series_info for one series; detail fields are written into the series object
                // the activity holds.
                String seriesInfoResponse = CommonUtils.fetchUrl(Global.host + "/player_api.php?username=" + Global.username + "&password=" + Global.password + "&action=get_series_info&series_id=" + serieDetailsActivity.serie.id);
                if (seriesInfoResponse == null) {
                    return Boolean.FALSE;
                }
                try {
                    JSONObject seriesInfoRoot = new JSONObject(seriesInfoResponse);
                    // Unlike the movie branch, a missing info object is not a failure: the
                    // episodes are still read and the result is true.
                    if (seriesInfoRoot.has("info")) {
                        JSONObject seriesInfo = seriesInfoRoot.getJSONObject("info");
                        if (seriesInfo.has("backdrop_path")) {
                            JSONArray seriesBackdrops = seriesInfo.getJSONArray("backdrop_path");
                            if (seriesBackdrops.length() > 0) {
                                ((SerieDetailsActivity) appCompatActivity).serie.backdrop = seriesBackdrops.getString(0);
                            }
                        }
                        if (seriesInfo.has("genre")) {
                            ((SerieDetailsActivity) appCompatActivity).serie.genre = seriesInfo.getString("genre");
                        }
                        if (seriesInfo.has("cast")) {
                            ((SerieDetailsActivity) appCompatActivity).serie.cast = seriesInfo.getString("cast");
                        }
                        if (seriesInfo.has("director")) {
                            ((SerieDetailsActivity) appCompatActivity).serie.director = seriesInfo.getString("director");
                        }
                        if (seriesInfo.has("plot")) {
                            ((SerieDetailsActivity) appCompatActivity).serie.plot = seriesInfo.getString("plot");
                        }
                        if (seriesInfo.has("tmdb_id")) {
                            ((SerieDetailsActivity) appCompatActivity).serie.getClass();
                            seriesInfo.getString("tmdb_id");
                        }
                        if (seriesInfo.has("rating") && !seriesInfo.isNull("rating") && !seriesInfo.getString("rating").isEmpty()) {
                            ((SerieDetailsActivity) appCompatActivity).serie.rating = seriesInfo.getDouble("rating");
                        }
                    }
                    // episodes is an object whose keys each hold an array of episodes. Every array
                    // is walked in key order and the combined list is sorted afterwards; List.sort
                    // is stable, so episodes keep their server order within a season.
                    if (seriesInfoRoot.has("episodes")) {
                        JSONObject episodesBySeason = seriesInfoRoot.getJSONObject("episodes");
                        Iterator<String> keys = episodesBySeason.keys();
                        while (keys.hasNext()) {
                            JSONArray seasonEpisodes = episodesBySeason.getJSONArray(keys.next());
                            for (int episodeIndex = 0; episodeIndex < seasonEpisodes.length(); episodeIndex++) {
                                JSONObject episodeJson = seasonEpisodes.getJSONObject(episodeIndex);
                                // Entries missing id, season, episode_num or title are skipped
                                // instead of failing the load.
                                if (!episodeJson.has("id") || !episodeJson.has("season") || !episodeJson.has("episode_num") || !episodeJson.has("title")) {
                                    continue;
                                }
                                Episode episode = new Episode();
                                episode.id = episodeJson.getInt("id");
                                episode.season = episodeJson.getInt("season");
                                episodeJson.getInt("episode_num");
                                episode.title = episodeJson.getString("title");
                                // The play URL is a non-empty direct_source, otherwise
                                // host/series/user/password/episodeId.extension, e.g. episode 9
                                // with mp4 gives H/series/U/P/9.mp4.
                                if (episodeJson.has("direct_source") && !episodeJson.isNull("direct_source") && !episodeJson.getString("direct_source").isEmpty()) {
                                    episode.url = episodeJson.getString("direct_source");
                                } else if (episodeJson.has("container_extension")) {
                                    episode.url = Global.host + "/series/" + Global.username + "/" + Global.password + "/" + episode.id + "." + episodeJson.getString("container_extension");
                                }
                                ((SerieDetailsActivity) appCompatActivity).serie.episodes.add(episode);
                            }
                        }
                        // Panels list the seasons in any order; EpisodePlayer needs them in season order.
                        ((SerieDetailsActivity) appCompatActivity).serie.episodes.sort(Comparator.comparingInt(episode -> episode.season));
                    }
                    return Boolean.TRUE;
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
            default:
                // auth is reset to -1 first, so a failure anywhere below leaves onResult on the
                // not-logged-in path.
                Global.auth = -1;
                try {
                    // The login request is the bare endpoint with only the credentials and no
                    // action.
                    String loginResponse = CommonUtils.fetchUrl(Global.host + "/player_api.php?username=" + Global.username + "&password=" + Global.password);
                    if (loginResponse == null) {
                        // With no response, a reachability check on the probe_host preference,
                        // limited to 3000 ms, picks between the two messages; if the check throws,
                        // the no-network text stays.
                        String message = "No available networks.";
                        try {
                            if (InetAddress.getByName(Global.preferences.getString("probe_host", "8.8.8.8")).isReachable(3000)) {
                                message = "Invalid Data From Server";
                            }
                        } catch (Exception ignored) {
                        }
                        Global.message = message;
                        return Boolean.FALSE;
                    }
                    // Set before parsing, so any exception or missing key below leaves this
                    // message for onResult to show.
                    Global.message = "Invalid data from server";
                    JSONObject loginJson = new JSONObject(loginResponse);
                    // Both user_info and server_info must be present, although only user_info is
                    // read.
                    if (loginJson.has("user_info") && loginJson.has("server_info")) {
                        JSONObject userInfo = loginJson.getJSONObject("user_info");
                        // Any auth value other than 1 returns false without saving anything.
                        Global.auth = userInfo.getInt("auth");
                        if (Global.auth == 1) {
                            // The credentials and exp_date are saved with commit(), which writes
                            // synchronously on this worker thread before success is reported.
                            Global.preferencesEditor.putString("xc_host", Global.host);
                            Global.preferencesEditor.putString("xc_user", Global.username);
                            Global.preferencesEditor.putString("xc_pass", Global.password);
                            Global.preferencesEditor.putString("expire_time", userInfo.getString("exp_date"));
                            Global.preferencesEditor.commit();
                            Global.expiryDate = userInfo.getString("exp_date");
                            // A non-empty server message is shown as is. Otherwise exp_date is
                            // read as seconds since the epoch: the 1000L makes the product a long,
                            // so 1700000000 becomes 1700000000000 ms, whereas int arithmetic would
                            // overflow. The date is formatted in the device's default time zone,
                            // and a non-integer exp_date throws and returns false.
                            if (userInfo.has("message") && !userInfo.getString("message").isEmpty()) {
                                Global.message = userInfo.getString("message");
                            } else {
                                Date date = new Date(Integer.parseInt(Global.expiryDate) * 1000L);
                                Global.message = "Expires on " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                            }
                            return Boolean.TRUE;
                        }
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
        }
    }

    /**
     * Every case calls loadInBackground, which does its own switch on type; the arguments passed
     * to execute are not read.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.type) {
            case 0:
                return loadInBackground();
            case 1:
                return loadInBackground();
            case 2:
                return loadInBackground();
            case 3:
                return loadInBackground();
            case 4:
                return loadInBackground();
            default:
                return loadInBackground();
        }
    }

    /**
     * Runs on the main thread with the Boolean returned above; every case forwards it to onResult.
     */
    @Override
    public final void onPostExecute(Object obj) {
        switch (this.type) {
            case 0:
                onResult((Boolean) obj);
                return;
            case 1:
                onResult((Boolean) obj);
                return;
            case 2:
                onResult((Boolean) obj);
                return;
            case 3:
                onResult((Boolean) obj);
                return;
            case 4:
                onResult((Boolean) obj);
                return;
            default:
                onResult((Boolean) obj);
                return;
        }
    }
}
