package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.xtream.R;

/**
 * Gestures on a player's video (kinds 0 EpisodePlayer, 1 LivePlayer, 2 MoviePlayer). A tap is a
 * click on the video. A vertical drag on the right half sets the volume, on the left half the
 * brightness: from the level at the start of the drag, by the share of the screen height dragged,
 * shown in the volume and brightness hint.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final AppCompatActivity activity;
    public final int kind;
    public float startVolume;
    public float startBrightness;

    public GestureListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        startVolume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A window that never set its brightness reports a negative one; drags start from the middle.
        startBrightness = brightness < 0 ? 0.5f : brightness;
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return activity.findViewById(R.id.videoContainer).performClick();
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        if (down == null || Math.abs(move.getY() - down.getY()) <= Math.abs(move.getX() - down.getX())) {
            return false;
        }
        View screen = activity.getWindow().getDecorView();
        float delta = (down.getY() - move.getY()) / screen.getHeight();
        boolean volume = down.getX() > screen.getWidth() / 2f;
        float level;
        if (volume) {
            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            level = Math.max(0, Math.min(1, startVolume + delta));
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(level * max), 0);
        } else {
            level = Math.max(0.01f, Math.min(1, startBrightness + delta));
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = level;
            activity.getWindow().setAttributes(attributes);
        }
        ((ImageView) activity.findViewById(R.id.operation_bg)).setImageResource(volume ? R.drawable.video_volume_bg : R.drawable.video_brightness_bg);
        View hint = activity.findViewById(R.id.operation_volume_brightness);
        View percent = activity.findViewById(R.id.operation_percent);
        percent.getLayoutParams().width = Math.round(hint.getLayoutParams().width * level);
        percent.requestLayout();
        hint.setVisibility(View.VISIBLE);
        return true;
    }
}
