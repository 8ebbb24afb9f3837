/*
 * Robolectric tests of the login screen against the test panel. A good account opens the home
 * screen and is saved. A refused or unreachable panel, or a missing network, keeps the form with a
 * message. A saved account logs in by itself at start. Each test drives the screens through
 * AppTest's helpers and checks their text views and the shared preferences.
 */
package com.syrerix.xtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {
    @Test
    public void loginSavesTheAccountAndOpensHomeWithTheExpiry() {
        // The movies grid size and both player indices are stored before login so the assertions
        // below can check that they reach Global. The series grid size is left unset and is
        // expected to be 6.
        preferences().edit().putInt("movies_grid_size", 5).putInt("player_live", 2).putInt("player_movies", 1).commit();
        XcLoginActivity login = login("demo", "demo");
        XcMainActivity home = next(login, XcMainActivity.class);
        // The expected text is formatted in the JVM's default time zone, so the check does not
        // depend on where the test runs.
        assertEquals("Expires on " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1924991999000L)), text(home, R.id.main_message));
        assertTrue(login.isFinishing());
        // The saved host is the test panel's URL, which the two-argument login helper fills in.
        assertEquals(panel.url(), preferences().getString("xc_host", ""));
        assertEquals("demo", preferences().getString("xc_pass", ""));
        assertEquals(5, Global.moviesGridSize);
        assertEquals(6, Global.seriesGridSize);
        assertEquals(2, Global.playerType);
        assertEquals(1, Global.moviePlayerType);
    }

    @Test
    public void thePanelsMessageStandsForTheExpiry() {
        // When the panel gives a message for the account, the home screen shows it in place of the
        // expiry line.
        assertEquals("Welcome to the demo panel", text(next(login("welcome", "welcome"), XcMainActivity.class), R.id.main_message));
    }

    @Test
    public void aRefusedOrUnreachablePanelLeavesTheForm() {
        XcLoginActivity refused = login("demo", "wrong");
        // A refused login and an unreachable panel give messages that differ only in
        // capitalisation, so each assertion pins which path produced it.
        assertEquals("Invalid data from server", text(refused, R.id.xc_message));
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertEquals("", preferences().getString("xc_host", ""));
        // Nothing answers on port 1; the probe of this machine answers, so the fault is the panel's.
        XcLoginActivity unreachable = login("http://127.0.0.1:1", "demo", "demo");
        assertEquals("Invalid Data From Server", text(unreachable, R.id.xc_message));
        assertNull(shadowOf(unreachable).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkNothingLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the login reports the missing connection instead of contacting
        // the panel.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        XcLoginActivity login = login("demo", "demo");
        assertEquals(login.getString(R.string.check_internet_connection), text(login, R.id.xc_message));
        // Half a second is waited out so that a login running in the background would have had
        // time to open home or save the host. The checks below prove that neither happened.
        long later = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", preferences().getString("xc_host", ""));
    }

    @Test
    public void aSavedAccountLogsInAtStart() {
        // commit writes synchronously, so the activity created next reads the saved account.
        preferences().edit().putString("xc_host", panel.url()).putString("xc_user", "demo").putString("xc_pass", "demo").commit();
        XcLoginActivity login = Robolectric.setupActivity(XcLoginActivity.class);
        // Only creating the screen is needed: it logs in and finishes by itself, and the host
        // field shows the saved host.
        waitFor(login::isFinishing);
        assertEquals(panel.url(), text(login, R.id.xc_host));
        next(login, XcMainActivity.class);
    }
}
