package com.syrerix.xtream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import panel.PanelServer;

/**
 * Runs the app against the panel stand-in, as a user would: logs in through the form and follows
 * the screens each one starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static PanelServer panel;

    @BeforeClass
    public static void startPanel() throws IOException {
        panel = PanelServer.start();
    }

    @AfterClass
    public static void stopPanel() {
        panel.stop();
    }

    static XcLoginActivity login(String user, String password) {
        return login(panel.url(), user, password);
    }

    @Before
    public void television() {
        // A TV is not in touch mode: lists keep a selected row and controls take the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** Types the account into the login form, presses Login and waits for the answer. */
    static XcLoginActivity login(String host, String user, String password) {
        // Logged out, as Settings leaves it: a saved account would log in by itself at the same time.
        preferences().edit().putString("probe_host", "127.0.0.1").remove("xc_pass").commit();
        XcLoginActivity login = Robolectric.setupActivity(XcLoginActivity.class);
        login.hostField.setText(host);
        login.usernameField.setText(user);
        login.passwordField.setText(password);
        login.findViewById(R.id.xc_login).performClick();
        waitFor(() -> !text(login, R.id.xc_message).equals(login.getString(R.string.would_you_wait)));
        return login;
    }

    /** Logs in and opens the home screen, as the app does after a login. */
    static XcMainActivity home() {
        return next(login("demo", "demo"), XcMainActivity.class);
    }

    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("xtream", 0);
    }

    /** A screen opened as the app opens it, with the intent's extras. */
    static <T extends Activity> T open(Class<T> screen, String key, Serializable value) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value)).setup().get();
    }

    /** The remote's key, pressed on the screen. */
    static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /** A finger's tap on the view. */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Answers the latest dialog with its OK (positive) or Cancel (negative) button. */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The screen that from started last, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs what the main looper holds now. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text the screen shows, in view order. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            return text.isEmpty() ? "" : text + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Draws the screen into a PNG file. */
    static void screenshot(Activity activity, String file) throws IOException {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
