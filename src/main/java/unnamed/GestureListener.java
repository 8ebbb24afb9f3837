/*
 * Reads and writes the host player's fields directly, picking the class by kind, and treats any
 * kind other than 0 or 1 as MoviePlayer. onDown takes a snapshot of the current level. Each
 * onScroll works out an absolute level from that snapshot plus the whole drag so far, then applies
 * it to the music stream or the window. It writes the level back to the activity, so the next
 * drag's onDown starts from it.
 */
package unnamed;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.xtream.EpisodePlayer;
import com.syrerix.xtream.LivePlayer;
import com.syrerix.xtream.MoviePlayer;
import com.syrerix.xtream.R;

/**
 * Gestures on a player's video (kinds 0 EpisodePlayer, 1 LivePlayer, 2 MoviePlayer). A tap is a
 * click on the video. A vertical drag on the right half sets the volume, on the left half the
 * brightness: from the screen's level at the start of the drag, by the share of the screen height
 * dragged, shown in the screen's volume and brightness hint. The screen's level follows the drag.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final AppCompatActivity activity;
    public final int kind;
    /**
     * Volume in stream steps and brightness as a fraction, both taken in onDown; every scroll
     * event measures from these, not from the previous event.
     */
    public int startVolume;
    public float startBrightness;

    public GestureListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        startVolume = kind == 0 ? ((EpisodePlayer) activity).startVolume : kind == 1 ? ((LivePlayer) activity).startVolume : ((MoviePlayer) activity).currentVolume;
        startBrightness = kind == 0 ? ((EpisodePlayer) activity).brightness : kind == 1 ? ((LivePlayer) activity).brightness : ((MoviePlayer) activity).brightness;
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return activity.findViewById(R.id.videoContainer).performClick();
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        // Drops the event when there is no down event, or when the drag so far is at least as wide
        // as it is tall, so horizontal swipes are not used.
        if (down == null || Math.abs(move.getY() - down.getY()) <= Math.abs(move.getX() - down.getX())) {
            return false;
        }
        View screen = activity.getWindow().getDecorView();
        // Positive when dragging up, because screen y grows downward: 480 px up on a 1920 px tall
        // screen gives 0.25.
        float delta = (down.getY() - move.getY()) / screen.getHeight();
        // Exactly on the midpoint counts as the left half, so it changes brightness.
        boolean volume = down.getX() > screen.getWidth() / 2f;
        int max = kind == 0 ? ((EpisodePlayer) activity).maxVolume : kind == 1 ? ((LivePlayer) activity).maxVolume : ((MoviePlayer) activity).maxVolume;
        // Volume becomes a 0..1 fraction of max before delta is added; brightness never goes below
        // 0.01. Example: startVolume 5, max 15, delta 0.2 gives 0.533, and steps = round(0.533 ×
        // 15) = 8.
        float level = volume ? Math.max(0, Math.min(1, (float) startVolume / max + delta)) : Math.max(0.01f, Math.min(1, startBrightness + delta));
        int steps = Math.round(level * max);
        if (volume) {
            AudioManager audio = kind == 0 ? ((EpisodePlayer) activity).audioManager : kind == 1 ? ((LivePlayer) activity).audioManager : ((MoviePlayer) activity).audioManager;
            // Flags 0 means the system volume panel is not shown; the hint below is shown instead.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, steps, 0);
        } else {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // The window uses the new brightness only once setAttributes is called.
            attributes.screenBrightness = level;
            activity.getWindow().setAttributes(attributes);
        }
        // Writing the level back lets the next onDown start from where this drag left off.
        switch (kind) {
            case 0:
                if (volume) ((EpisodePlayer) activity).startVolume = steps;
                else ((EpisodePlayer) activity).brightness = level;
                break;
            case 1:
                if (volume) ((LivePlayer) activity).startVolume = steps;
                else ((LivePlayer) activity).brightness = level;
                break;
            default:
                if (volume) ((MoviePlayer) activity).currentVolume = steps;
                else ((MoviePlayer) activity).brightness = level;
        }
        View hint = kind == 0 ? ((EpisodePlayer) activity).operationVolumeBrightness : kind == 1 ? ((LivePlayer) activity).operationVolumeBrightness : ((MoviePlayer) activity).operationView;
        ImageView background = kind == 0 ? ((EpisodePlayer) activity).operationBg : kind == 1 ? ((LivePlayer) activity).operationBg : ((MoviePlayer) activity).operationBg;
        ImageView percent = kind == 0 ? ((EpisodePlayer) activity).operationPercent : kind == 1 ? ((LivePlayer) activity).operationPercent : ((MoviePlayer) activity).operationPercent;
        background.setImageResource(volume ? R.drawable.video_volume_bg : R.drawable.video_brightness_bg);
        // The bar's width is the hint's layout width scaled by level, so the hint needs a fixed
        // width in its layout params.
        percent.getLayoutParams().width = Math.round(hint.getLayoutParams().width * level);
        percent.requestLayout();
        // Hidden again by the timer that PlayerTouchListener starts when the finger lifts.
        hint.setVisibility(View.VISIBLE);
        return true;
    }
}
