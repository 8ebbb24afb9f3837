package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.xtream.EpisodePlayer;
import com.syrerix.xtream.LivePlayer;

/**
 * Keys on a player's list. In EpisodePlayer, right moves from the season list (kind 0) to the
 * episodes and left from the episode list (kind 1) to the seasons; in LivePlayer's channel list
 * (kind 2), right shows the playing channel full screen.
 */
public final class PlayerKeyListener implements View.OnKeyListener {
    public final AppCompatActivity activity;
    public final int kind;

    public PlayerKeyListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != (kind == 1 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return false;
        }
        switch (kind) {
            case 0:
                ((EpisodePlayer) activity).episodeList.requestFocus();
                return true;
            case 1:
                ((EpisodePlayer) activity).seasonList.requestFocus();
                return true;
            default:
                ((LivePlayer) activity).showFullscreen();
                return true;
        }
    }
}
