package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.syrerix.xtream.MoviePlayer;

/**
 * MoviePlayer's buttons do what its keys do: play or pause (kind 0, centre), back 15 s (1, left),
 * forward 15 s (2, right).
 */
public final class PlayerClickListener implements View.OnClickListener {
    private static final int[] KEYS = {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT};
    public final MoviePlayer activity;
    public final int kind;

    public PlayerClickListener(MoviePlayer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.onKeyDown(KEYS[kind], new KeyEvent(KeyEvent.ACTION_DOWN, KEYS[kind]));
    }
}
