package unnamed;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.xtream.EpisodePlayer;
import com.syrerix.xtream.Global;
import com.syrerix.xtream.LivePlayer;
import com.syrerix.xtream.MoviePlayer;
import com.syrerix.xtream.SettingsActivity;

/**
 * Touches. On a player's video (kinds 0 EpisodePlayer, 1 LivePlayer, 3 MoviePlayer) they go to the
 * player's gesture detector, and lifting the finger starts the timer that hides the volume and
 * brightness hint. A tap on a logo returns home (kinds 2 and 4) or, on the home screen (5), opens
 * the settings.
 */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final AppCompatActivity activity;
    public final int kind;

    public PlayerTouchListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean up = event.getAction() == MotionEvent.ACTION_UP;
        switch (kind) {
            case 2:
            case 4:
                if (up) {
                    new ClickListener(activity, 1).onClick(view);
                }
                return true;
            case 5:
                if (up) {
                    activity.startActivity(new Intent(activity, SettingsActivity.class).putExtra("BOUQUET", (Bouquet) Global.categories.get(3)));
                }
                return true;
            default:
                GestureDetector detector = kind == 0 ? ((EpisodePlayer) activity).gestureDetector
                        : kind == 1 ? ((LivePlayer) activity).gestureDetector : ((MoviePlayer) activity).gestureDetector;
                detector.onTouchEvent(event);
                if (up) {
                    (kind == 0 ? ((EpisodePlayer) activity).volumeHintTimer
                            : kind == 1 ? ((LivePlayer) activity).volumeHintTimer : ((MoviePlayer) activity).overlayTimer).start();
                }
                return true;
        }
    }
}
