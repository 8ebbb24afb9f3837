package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.syrerix.xtream.EpisodePlayer;
import com.syrerix.xtream.Global;

/**
 * Buttons of EpisodePlayer's resume dialog: Cancel (kind 0) plays the episode from the start, OK
 * (1) from its saved position.
 */
public final class EpisodeResumeDialogListener implements View.OnClickListener {
    public final EpisodePlayer activity;
    public final Episode episode;
    public final AlertDialog dialog;
    public final int kind;

    public EpisodeResumeDialogListener(EpisodePlayer activity, Episode episode, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.episode = episode;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PlayerFragment player = (PlayerFragment) activity.currentFragment;
        player.setSource(3, episode.url);
        player.onResume();
        if (kind == 1) {
            player.setPosition(Global.preferences.getLong("episode_stopped_" + episode.id, 0));
        }
    }
}
