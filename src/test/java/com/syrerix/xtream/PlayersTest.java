/*
 * Robolectric tests that run each of the three player fragments on a live channel, a movie and an
 * episode. They also check that a channel the panel lacks shows an error icon that later hides.
 * For VLC they check the time display, the release of its player on pause, and the error on a
 * failed stream. The Global player indices pick the fragment, and drive runs the same play, pause,
 * seek, resume and stop sequence on whichever fragment a screen built.
 */
package com.syrerix.xtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.Episode;
import unnamed.Movie;
import unnamed.PlayerFragment;
import unnamed.Series;
import unnamed.VlcPlayerFragment;

public class PlayersTest extends AppTest {
    /**
     * Expected fragment class for each loop index i in the first test.
     */
    static final String[] PLAYERS = {"VlcPlayerFragment", "LivePlayerFragment", "VodPlayerFragment"};

    /**
     * Plays, pauses, seeks and stops. Under Robolectric the ExoPlayers play the whole stream at
     * once.
     */
    static void drive(PlayerFragment player, String expected) {
        // The fragment's class name proves that the settings picked the expected player.
        assertEquals(expected, player.getClass().getSimpleName());
        waitFor(() -> player.getCurrentPosition() > 0);
        // Only the non-VLC players are asked for the 20000 ms length of the test stream.
        if (!expected.startsWith("Vlc")) {
            assertEquals(20000, player.getDuration());
        }
        player.pause();
        assertFalse(player.isPlaying());
        // A seek while paused must land exactly on 12000 ms, and playing then moves past it.
        player.setPosition(12000);
        waitFor(() -> player.getCurrentPosition() == 12000);
        player.play();
        waitFor(() -> player.getCurrentPosition() > 12000);
        player.stop();
        waitFor(() -> !player.isPlaying());
    }

    @Test
    public void eachPlayerPlaysAChannelAMovieAndAnEpisode() {
        home();
        Movie movie = new Movie();
        movie.id = 202;
        movie.title = "Afterburn Protocol";
        movie.url = panel.url() + "/movie/demo/demo/202.mp4";
        Series series = new Series();
        series.title = "The Quiet Ward";
        series.episodes.add(new Episode());
        series.episodes.get(0).id = 4006;
        series.episodes.get(0).url = panel.url() + "/series/demo/demo/4006.wav";
        // The settings' index of each player: live and series 0 VLC, 1 ExoPlayer 2, 2 Media3;
        // movies 0 VLC, 1 Media3, 2 ExoPlayer 2.
        int[] movieIndex = {0, 2, 1};
        for (int i = 0; i < 3; i++) {
            Global.playerType = i;
            Global.moviePlayerType = movieIndex[i];
            Global.episodePlayerType = i;
            // ChannelPlayer takes a url extra, here for channel 107, while the movie and series
            // screens take their objects.
            Intent stream = new Intent().putExtra("url", panel.url() + "/live/demo/demo/107");
            drive((PlayerFragment) Robolectric.buildActivity(ChannelPlayer.class, stream).setup().get().playerFragment, PLAYERS[i]);
            drive((PlayerFragment) open(MoviePlayer.class, "MOVIE", movie).playerFragment, PLAYERS[i]);
            EpisodePlayer episodes = open(EpisodePlayer.class, "SERIE", series);
            // Clicking episode 0 starts its fragment, which must record episode_started_4006.
            episodes.episodeList.performItemClick(null, 0, 0);
            drive((PlayerFragment) episodes.currentFragment, PLAYERS[i]);
            assertTrue(Global.preferences.getBoolean("episode_started_4006", false));
        }
    }

    @Test
    public void aStreamThatFailsShowsTheErrorIconUntilItsTimerHidesIt() {
        home();
        Global.playerType = 1;
        // The panel has no channel 999.
        Intent stream = new Intent().putExtra("url", panel.url() + "/live/demo/demo/999");
        View screen = Robolectric.buildActivity(ChannelPlayer.class, stream).setup().get().findViewById(R.id.videoContainer);
        View error = screen.findViewById(R.id.video_status);
        // The error icon appears while the loading view is gone, then the icon's timer hides it
        // again.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        waitFor(() -> error.getVisibility() == View.GONE);
    }

    @Test
    public void withVlcAPlayingMovieShowsItsTimeIsReleasedOnPauseAndAStreamThatDoesNotOpenShowsTheError() {
        // VLC is chosen for live and movies through the stored settings, written before home is
        // opened.
        preferences().edit().putInt("player_live", 0).putInt("player_movies", 0).commit();
        home();
        Movie movie = new Movie();
        movie.id = 206;
        movie.url = panel.url() + "/movie/demo/demo/206.wav";
        ActivityController<MoviePlayer> screen = Robolectric.buildActivity(MoviePlayer.class, new Intent().putExtra("MOVIE", movie)).setup();
        MoviePlayer player = screen.get();
        // The info key shows the bar, and the current-time text reaches 00:00:01 once a second has
        // played.
        press(player, KeyEvent.KEYCODE_INFO);
        waitFor(() -> text(player, R.id.tvVideoCurrent).equals("00:00:01"));
        assertTrue(player.infoBar.isShown());
        VlcPlayerFragment vlc = (VlcPlayerFragment) player.playerFragment;
        // Pausing the screen sets mediaPlayer to null, and resuming plays again.
        screen.pause();
        assertNull(vlc.mediaPlayer);
        screen.resume();
        waitFor(vlc::isPlaying);
        // Channel 999 does not exist on the panel, so VLC also shows the error icon.
        Intent stream = new Intent().putExtra("url", panel.url() + "/live/demo/demo/999");
        View error = Robolectric.buildActivity(ChannelPlayer.class, stream).setup().get().findViewById(R.id.video_status);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
    }
}
