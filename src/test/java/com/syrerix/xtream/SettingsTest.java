/*
 * Drives the settings screen end to end: after seeding two preferences it opens settings from the
 * home logo, clicks each entry of the section list, and checks the shown section's texts and
 * spinners. Spinner choices are checked in both the Global fields and the stored preferences.
 * Logout comes last because it leaves settings for the login screen.
 */
package com.syrerix.xtream;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import unnamed.SettingsFragment;

public class SettingsTest extends AppTest {
    /**
     * Every choice in the test goes through here, so idle() always runs between setting a
     * selection and asserting its effects.
     */
    static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    @Test
    public void theSectionsShowAndChangeTheSettings() {
        // These stored values must already show when settings open: a series player of 2 shows
        // "Media3" and a series grid size of 8 shows "8".
        preferences().edit().putInt("player_series", 2).putInt("series_grid_size", 8).commit();
        XcMainActivity home = home();
        tap(home.findViewById(R.id.app_logo));
        SettingsActivity settings = next(home, SettingsActivity.class);
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        ListView sections = settings.findViewById(R.id.setting_list);
        assertEquals(0, fragment.sections.getDisplayedChild());
        // Formatted in the JVM's default time zone, so the expected text follows the test
        // machine's zone rather than being a fixed string.
        String expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1924991999000L));
        assertEquals("User: demo\nExpires on " + expiry, text(settings, R.id.account_text));

        sections.performItemClick(null, 1, 1);
        assertEquals(1, fragment.sections.getDisplayedChild());
        Spinner series = settings.findViewById(R.id.player_series);
        assertEquals("Media3", series.getSelectedItem());
        choose(settings.findViewById(R.id.player_live), 1);
        choose(settings.findViewById(R.id.player_movies), 2);
        assertEquals("ExoPlayer", ((Spinner) settings.findViewById(R.id.player_movies)).getSelectedItem());
        assertEquals(1, Global.playerType);
        assertEquals(2, Global.moviePlayerType);
        assertEquals(2, Global.preferences.getInt("player_movies", 0));

        sections.performItemClick(null, 2, 2);
        assertEquals("8", ((Spinner) settings.findViewById(R.id.grid_series)).getSelectedItem());
        choose(settings.findViewById(R.id.grid_movies), 3);
        assertEquals(7, Global.moviesGridSize);
        assertEquals(7, Global.preferences.getInt("movies_grid_size", 0));

        sections.performItemClick(null, 4, 4);
        assertEquals("Xtream\nVersion 1.0", text(settings, R.id.about_text));
        sections.performItemClick(null, 3, 3);
        assertEquals("Host: " + panel.url() + "\nUser: demo", text(settings, R.id.xtream_text));
        settings.findViewById(R.id.xtream_logout).performClick();
        // With "" as the default, this passes whether logout removed the password or stored it
        // empty.
        assertEquals("", Global.preferences.getString("xc_pass", ""));
        assertEquals("", text(next(settings, XcLoginActivity.class), R.id.xc_host));
    }
}
