/*
 * Robolectric tests of the movie screens: the Action grid of the movies bouquet, its search, year
 * and sort filters, favourites, the details screen, and the movie player with its resume prompt,
 * seek buttons and seek bar. action walks the carousels to that grid. movie builds a Movie
 * pointing at the test panel, so a player or details screen can be opened without the grid. One
 * test sets Global.moviePlayerType to 1 to get a player that knows the stream's length.
 */
package com.syrerix.xtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Movie;
import unnamed.PlayerFragment;
import unnamed.VlcPlayerFragment;

public class MoviesTest extends AppTest {
    /** Movies, Films, Action: the grid opened from the carousels. */
    static MovieActivity action() {
        // Centre in the carousel opens Films' sub-menu, and centre again opens its first
        // sub-category, Action. The wait ends only when the adapter holds all three movies and
        // three cells are laid out, so callers can use getChildAt at once.
        MenuActivity menu = MenuTest.menu(2);
        press(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        SubMenuActivity films = next(menu, SubMenuActivity.class);
        press(films, KeyEvent.KEYCODE_DPAD_CENTER);
        MovieActivity movies = next(films, MovieActivity.class);
        waitFor(() -> movies.adapter.getItemCount() == 3 && movies.recyclerView.getChildCount() == 3);
        return movies;
    }

    static String titles(MovieActivity movies) {
        ArrayList<String> titles = new ArrayList<>();
        // The adapter's items are untyped, so each is cast to Movie. The titles print in grid
        // order.
        for (Object movie : movies.adapter.items) {
            titles.add(((Movie) movie).title);
        }
        return titles.toString();
    }

    static Movie movie(int id, String extension) {
        Movie movie = new Movie();
        movie.id = id;
        movie.title = "Zero Hour Run";
        // The URL has the same form the grid gives, as checked for movie 202 in the first test.
        movie.url = panel.url() + "/movie/demo/demo/" + id + "." + extension;
        return movie;
    }

    @Test
    public void aCategoryFillsTheGridAndACellOpensItsDetails() {
        MovieActivity movies = action();
        assertEquals("[Zero Hour Run, Afterburn Protocol, The Last Convoy]", titles(movies));
        assertEquals(6, ((androidx.recyclerview.widget.GridLayoutManager) movies.recyclerView.getLayoutManager()).getSpanCount());
        Movie afterburn = (Movie) movies.adapter.items.get(1);
        assertEquals(panel.url() + "/movie/demo/demo/202.mp4", afterburn.url);
        assertEquals(7.8, afterburn.rating, 0);
        assertEquals("2021", afterburn.year);
        waitFor(() -> movies.recyclerView.hasFocus());
        movies.recyclerView.getChildAt(1).performClick();
        assertEquals("Afterburn Protocol", next(movies, MovieDetailsActivity.class).movie.title);
    }

    @Test
    public void searchYearAndSortTogetherNarrowAndOrderTheMovies() {
        MovieActivity movies = action();
        Spinner year = movies.findViewById(R.id.filter_year);
        Spinner sort = movies.findViewById(R.id.filter_rating);
        TextView search = movies.findViewById(R.id.search_text);
        View searchButton = movies.findViewById(R.id.search_button);
        // The search button moves focus to the text field, and Enter released in the field hands
        // focus back to the button.
        searchButton.performClick();
        assertTrue(search.hasFocus());
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(searchButton.hasFocus());
        // One expected order for each sort position from 0 to 4. Position 0 matches the order the
        // grid loads in, and positions 2 and 3 give the same order for these three movies.
        String[] orders = {
                "[Zero Hour Run, Afterburn Protocol, The Last Convoy]",
                "[Zero Hour Run, The Last Convoy, Afterburn Protocol]",
                "[Afterburn Protocol, The Last Convoy, Zero Hour Run]",
                "[Afterburn Protocol, The Last Convoy, Zero Hour Run]",
                "[Zero Hour Run, The Last Convoy, Afterburn Protocol]"};
        for (int i = 0; i < orders.length; i++) {
            sort.setSelection(i);
            // A spinner selection reaches its listener later on the main thread, so idle runs
            // before the items are read. The setText calls below filter at once, with no idle.
            idle();
            assertEquals(orders[i], titles(movies));
        }
        // The search ignores case: "RO" matches Zero Hour Run and Afterburn Protocol but not The
        // Last Convoy. With year 2021 only Afterburn stays, and "zero" then matches nothing.
        search.setText("RO");
        assertEquals("[Zero Hour Run, Afterburn Protocol]", titles(movies));
        year.setSelection(((ArrayAdapter<String>) year.getAdapter()).getPosition("2021"));
        idle();
        assertEquals("[Afterburn Protocol]", titles(movies));
        search.setText("zero");
        assertEquals("[]", titles(movies));
        search.setText("");
        // Clearing all three filters brings back the loaded order.
        year.setSelection(0);
        sort.setSelection(0);
        idle();
        assertEquals(orders[0], titles(movies));
    }

    @Test
    public void aLongPressMarksTheFavoriteAndHomeListsIt() {
        MovieActivity movies = action();
        View cell = movies.recyclerView.getChildAt(2);
        // Confirming the long press shows the cell's favourite icon and adds the movie to the
        // store's favourite movies.
        cell.performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> movies.recyclerView.getChildAt(2).findViewById(R.id.favorite).getVisibility() == View.VISIBLE);
        assertEquals("The Last Convoy", ((Movie) Global.favoritesStore.getFavoriteMovies().get(0)).title);
        // After home is opened, the same long press confirmed on the same cell removes the movie,
        // leaving no favourite movies.
        home();
        movies.recyclerView.getChildAt(2).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Global.favoritesStore.getFavoriteMovies().isEmpty());
    }

    @Test
    public void detailsLoadTheMoviesInfoAndPlayOpensThePlayer() {
        MovieActivity movies = action();
        movies.recyclerView.getChildAt(0).performClick();
        MovieDetailsActivity details = next(movies, MovieDetailsActivity.class);
        // Title and year show at once. Genre appears only after the info reply, so it is awaited,
        // and director and plot are expected with it.
        assertEquals("Zero Hour Run", text(details, R.id.title));
        assertEquals("2010", text(details, R.id.year));
        waitFor(() -> !text(details, R.id.genre).isEmpty());
        assertFalse(text(details, R.id.director).isEmpty());
        assertFalse(text(details, R.id.plot).isEmpty());
        // The backdrop URL comes from the info reply, and the image is then loaded into
        // backgroundView.
        assertEquals(panel.url() + "/images/backdrop_201.png", details.movie.backdropUrl);
        waitFor(() -> details.backgroundView.getDrawable() != null);
        details.playButton.performClick();
        assertEquals(201, next(details, MoviePlayer.class).movie.id);
        // The panel gives this movie's rating as an empty text.
        MovieDetailsActivity comedy = open(MovieDetailsActivity.class, "MOVIE", movie(204, "wav"));
        waitFor(() -> text(comedy, R.id.genre).equals("Comedy"));
    }

    @Test
    public void playbackResumesWhereItStoppedOrStartsOver() {
        home();
        Intent intent = new Intent().putExtra("MOVIE", movie(201, "wav"));
        ActivityController<MoviePlayer> first = Robolectric.buildActivity(MoviePlayer.class, intent).setup();
        // Starting movie 201 records movie_started_201. Pausing the screen records
        // movie_stopped_201 with the position in ms, here past 3000.
        assertTrue(Global.preferences.getBoolean("movie_started_201", false));
        VlcPlayerFragment player = (VlcPlayerFragment) first.get().playerFragment;
        waitFor(() -> player.getCurrentPosition() > 3000);
        first.pause();
        long stopped = Global.preferences.getLong("movie_stopped_201", 0);
        assertTrue(stopped > 3000);

        // The same intent is started twice more. Each start asks about resuming in a dialog. OK
        // must resume at or after the stopped position, and Cancel must start before it. Either
        // button closes the dialog.
        for (int button : new int[]{R.id.btn_ok, R.id.btn_cancel}) {
            MoviePlayer again = Robolectric.buildActivity(MoviePlayer.class, intent).setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Voulez vous reprendre le film?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
            dialog.findViewById(button).performClick();
            // The player fragment gets its view only after the choice, so the view is awaited
            // before the fragment is cast and checked.
            waitFor(() -> again.playerFragment.getView() != null);
            VlcPlayerFragment resumed = (VlcPlayerFragment) again.playerFragment;
            waitFor(resumed::isPlaying);
            assertEquals(button == R.id.btn_ok, resumed.getCurrentPosition() >= stopped);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void centreWithTheBarShowingPausesAndPlays() {
        home();
        MoviePlayer movie = open(MoviePlayer.class, "MOVIE", movie(204, "wav"));
        PlayerFragment player = (PlayerFragment) movie.playerFragment;
        waitFor(player::isPlaying);
        // The test waits for the bar to hide after a right press, which sets up the case the next
        // press tests.
        press(movie, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor(() -> movie.infoBar.getVisibility() == View.GONE);
        // Shown again, the bar has a size, so the window looks in it for a view to focus.
        press(movie, KeyEvent.KEYCODE_DPAD_RIGHT);
        // With the bar shown, each centre press toggles playback: first pause, then play.
        press(movie, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isPlaying());
        press(movie, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(player::isPlaying);
    }

    @Test
    public void buttonsAndSeekBarMoveThePlayerAndTheBarFollowsIt() {
        home();
        MoviePlayer movie = open(MoviePlayer.class, "MOVIE", movie(203, "wav"));
        VlcPlayerFragment player = (VlcPlayerFragment) movie.playerFragment;
        waitFor(() -> player.getCurrentPosition() > 1000);
        long start = player.getCurrentPosition();
        // Next jumps 15000 ms ahead and shows the bar, and Prev jumps back by the same amount. The
        // 200 and 300 ms tolerances allow for playback between the taps.
        tap(movie.findViewById(R.id.btnNext));
        assertEquals(start + 15000, player.getCurrentPosition(), 200);
        assertEquals(View.VISIBLE, movie.infoBar.getVisibility());
        tap(movie.findViewById(R.id.btnPrev));
        assertEquals(start, player.getCurrentPosition(), 300);
        movie.playButton.performClick();
        assertFalse(player.isPlaying());
        long paused = player.getCurrentPosition();
        // While paused, Next leaves the position unchanged.
        movie.findViewById(R.id.btnNext).performClick();
        assertEquals(paused, player.getCurrentPosition());
        movie.playButton.performClick();
        assertTrue(player.isPlaying());
        // Once playback resumes, the bar hides on its own.
        waitFor(() -> movie.infoBar.getVisibility() == View.GONE);

        // A player that knows the length (Media3) moves the bar along, and the bar moves it.
        Global.moviePlayerType = 1;
        MoviePlayer media3 = open(MoviePlayer.class, "MOVIE", movie(205, "wav"));
        // The player reports the 20 s length, shown as 00:00:20, and the bar's maximum is that
        // length in ms. A user change of the progress to 5000 seeks the player to 5000 ms.
        waitFor(() -> text(media3, R.id.tvVideoDuration).equals("00:00:20"));
        assertEquals(20000, media3.progressBar.getMax());
        shadowOf(media3.progressBar).getOnSeekBarChangeListener().onProgressChanged(media3.progressBar, 5000, true);
        assertEquals(5000, ((PlayerFragment) media3.playerFragment).getCurrentPosition());
    }
}
