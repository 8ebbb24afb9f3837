/*
 * Passes seek bar changes the user made to the player fragment that is active now; changes with
 * fromUser false, such as progress updates the code makes itself, are ignored.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syrerix.xtream.EpisodePlayer;
import com.syrerix.xtream.MoviePlayer;

/**
 * Moving the seek bar by hand moves EpisodePlayer's (kind 0) or MoviePlayer's (kind 1) player to
 * that position, in milliseconds.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AppCompatActivity activity;
    public final int kind;

    public SeekBarListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The player is looked up on each change, so a replaced fragment is picked up and a null
        // one is skipped; a kind that doesn't match the activity fails the cast.
        Fragment player = kind == 0 ? ((EpisodePlayer) activity).currentFragment : ((MoviePlayer) activity).playerFragment;
        // Progress goes through unchanged as milliseconds, so the bar's range has to be in
        // milliseconds too.
        if (fromUser && player != null) {
            ((PlayerFragment) player).setPosition(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
