/*
 * Robolectric tests of the series screens. They cover a category grid from the series carousel
 * with its year and sort filters, favourite series on the home screen, and the details screen.
 * They also cover the episode player with its season filter, focus moves, next and previous
 * buttons, resume prompt, centre key and seek limits. category opens a grid by page, episodes goes
 * on to the details and presses Play, and titles prints series, episodes or seasons for
 * comparison.
 */
package com.syrerix.xtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Episode;
import unnamed.PlayerFragment;
import unnamed.SeasonItem;
import unnamed.Series;
import unnamed.VlcPlayerFragment;

public class SeriesTest extends AppTest {
    /** The grid of the series carousel's page: 0 Drama, 1 Animation, two series each. */
    static SerieActivity category(int page) {
        MenuActivity menu = MenuTest.menu(3);
        // menu(3) opens the series bouquet. The wait needs both series in the adapter and two
        // laid-out cells.
        MenuActivity.pager.getChildAt(page).performClick();
        SerieActivity series = next(menu, SerieActivity.class);
        waitFor(() -> series.adapter.getItemCount() == 2 && series.recyclerView.getChildCount() == 2);
        return series;
    }

    static String titles(ArrayList items) {
        ArrayList<String> titles = new ArrayList<>();
        for (Object item : items) {
            // A series prints its title and an episode its id. Anything else is cast to SeasonItem
            // and prints its name.
            titles.add(item instanceof Series ? ((Series) item).title : item instanceof Episode ? String.valueOf(((Episode) item).id) : ((SeasonItem) item).name);
        }
        return titles.toString();
    }

    /** The series' details, loaded from the panel, and the player that Play opens. */
    static EpisodePlayer episodes(int position) {
        // Page 1 is Animation. The wait covers both the episodes and the background image before
        // Play is pressed.
        SerieActivity series = category(1);
        series.recyclerView.getChildAt(position).performClick();
        SerieDetailsActivity details = next(series, SerieDetailsActivity.class);
        waitFor(() -> !details.serie.episodes.isEmpty() && details.backgroundView.getDrawable() != null);
        assertFalse(text(details, R.id.genre).isEmpty());
        details.playButton.performClick();
        return next(details, EpisodePlayer.class);
    }

    @Test
    public void aCategoryFillsTheGridAndTheFiltersNarrowIt() {
        SerieActivity series = category(0);
        assertEquals("[Harbour Lights, The Quiet Ward]", titles(series.adapter.items));
        Spinner year = series.findViewById(R.id.filter_year);
        // Only The Quiet Ward is from 2022. With no year set, sort position 4 puts The Quiet Ward
        // before Harbour Lights, the reverse of the loaded order.
        year.setSelection(((ArrayAdapter<String>) year.getAdapter()).getPosition("2022"));
        idle();
        assertEquals("[The Quiet Ward]", titles(series.adapter.items));
        year.setSelection(0);
        ((Spinner) series.findViewById(R.id.filter_rating)).setSelection(4);
        idle();
        assertEquals("[The Quiet Ward, Harbour Lights]", titles(series.adapter.items));
        // After that sort, cell 0 is The Quiet Ward, id 302.
        series.recyclerView.getChildAt(0).performClick();
        assertEquals(302, next(series, SerieDetailsActivity.class).serie.id);
    }

    @Test
    public void aLongPressKeepsTheSeriesForTheHomeScreen() {
        SerieActivity series = category(0);
        // Cell 1, The Quiet Ward, is added. After home, the same press removes it and cell 0,
        // Harbour Lights, is added, so the favourites grid lists only Harbour Lights.
        series.recyclerView.getChildAt(1).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        XcMainActivity home = home();
        series.recyclerView.getChildAt(1).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        series.recyclerView.getChildAt(0).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        home.findViewById(R.id.fav_series).performClick();
        SerieActivity favorites = next(home, SerieActivity.class);
        assertEquals("[Harbour Lights]", titles(favorites.adapter.items));
    }

    @Test
    public void detailsBringTheEpisodesInSeasonOrderAndTheSeasonsFilterThem() {
        EpisodePlayer player = episodes(1);
        // Moon Garden has five episodes in season order. S 1 holds 4011 and 4012, S 2 holds 4013
        // to 4015, and ALL at position 0 shows every episode.
        assertEquals("Moon Garden", text(player, R.id.title));
        assertEquals("[4011, 4012, 4013, 4014, 4015]", titles(player.episodeAdapter.items));
        assertEquals("[ALL, S 1, S 2]", titles(player.seasonAdapter.items));
        player.seasonList.performItemClick(null, 2, 2);
        assertEquals("[4013, 4014, 4015]", titles(player.episodeAdapter.items));
        player.seasonList.performItemClick(null, 0, 0);
        assertEquals(5, player.episodeAdapter.getCount());
        // Right moves focus from the season list to the episode list, and left moves it back.
        player.seasonList.requestFocus();
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(player.episodeList.hasFocus());
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(player.seasonList.hasFocus());
    }

    @Test
    public void episodesPlayOneAfterAnotherAndResume() {
        EpisodePlayer player = episodes(1);
        // The first click plays episode 4011 with VLC.
        player.episodeList.performItemClick(null, 0, 0);
        VlcPlayerFragment first = (VlcPlayerFragment) player.currentFragment;
        waitFor(() -> first.getCurrentPosition() > 2000);
        assertEquals("Moon Garden - S01E01 - First Seeds", text(player, R.id.episode_name));
        // A second click on the playing episode hides the menu; the buttons then step through the list.
        player.episodeList.performItemClick(null, 0, 0);
        // Prev at index 0 stays at 0. Next moves to 1 and saves episode_stopped_4011 with a
        // position past 2000 ms.
        player.findViewById(R.id.btnPrev).performClick();
        assertEquals(0, player.currentIndex);
        player.findViewById(R.id.btnNext).performClick();
        assertEquals(1, player.currentIndex);
        assertTrue(Global.preferences.getLong("episode_stopped_4011", 0) > 2000);
        // Four more presses would reach index 5, but the index stops at 4, the last episode.
        for (int i = 0; i < 4; i++) {
            player.findViewById(R.id.btnNext).performClick();
        }
        assertEquals(4, player.currentIndex);
        // Playing the first episode again asks; OK resumes, Cancel starts over.
        long stopped = Global.preferences.getLong("episode_stopped_4011", 0);
        // Episode 0 is started again for each button. Afterwards episode 1 is clicked, so the next
        // round's click on episode 0 is a new start rather than a second click on the playing
        // episode.
        for (int button : new int[]{R.id.btn_ok, R.id.btn_cancel}) {
            player.episodeList.performItemClick(null, 0, 0);
            waitFor(() -> player.currentFragment.getView() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Voulez vous reprendre l'épisode?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
            dialog.findViewById(button).performClick();
            PlayerFragment resumed = (PlayerFragment) player.currentFragment;
            waitFor(resumed::isPlaying);
            assertEquals(button == R.id.btn_ok, resumed.getCurrentPosition() >= stopped);
            player.episodeList.performItemClick(null, 1, 1);
        }
    }

    @Test
    public void centreInFullScreenPausesAndPlays() {
        EpisodePlayer player = episodes(0);
        // After right and centre, the episode in the list plays.
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        PlayerFragment episode = (PlayerFragment) player.currentFragment;
        waitFor(episode::isPlaying);
        // In full screen the first centre leaves the menu hidden. The next one pauses with the
        // info bar shown, and the one after plays again.
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.leftMenu.isShown());
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(episode.isPlaying());
        assertTrue(player.infoBar.isShown());
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(episode::isPlaying);
        assertFalse(player.leftMenu.isShown());
    }

    @Test
    public void seekingStopsAtTheStartAndNotPastTheEnd() {
        EpisodePlayer player = episodes(0);
        // Episode setting 1 gives a player that reports the 20000 ms length.
        Global.episodePlayerType = 1;
        player.episodeList.performItemClick(null, 0, 0);
        PlayerFragment exo = (PlayerFragment) player.currentFragment;
        waitFor(() -> exo.getDuration() == 20000);
        // A second click on the playing episode hides the menu, so the arrow keys seek.
        player.episodeList.performItemClick(null, 0, 0);
        exo.setPosition(5000);
        // From 5000 ms, left would give -10000 and stops at 0. Right from 0 reaches 15000, and
        // right again stays at 15000 because 30000 would pass the 20000 ms end.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(0, exo.getCurrentPosition());
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(15000, exo.getCurrentPosition());
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(15000, exo.getCurrentPosition());
        assertFalse(player.leftMenu.isShown());
    }
}
