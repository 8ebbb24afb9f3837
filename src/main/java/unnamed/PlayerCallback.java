package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.xtream.R;

import java.util.Locale;

/**
 * Shows a player's time and length in the info bar of EpisodePlayer (kind 0) or MoviePlayer
 * (kind 1): as text, and as the seek bar's position out of the length.
 */
public final class PlayerCallback implements PlaybackListener {
    public final AppCompatActivity activity;
    public final int kind;

    public PlayerCallback(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTimeChanged(long time, long length) {
        ((TextView) activity.findViewById(R.id.tvVideoCurrent)).setText(format(time));
        ((TextView) activity.findViewById(R.id.tvVideoDuration)).setText(format(length));
        SeekBar progress = activity.findViewById(R.id.sbPlayerProgress);
        progress.setMax((int) length);
        progress.setProgress((int) time);
    }

    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
