/*
 * Closes the dialog, then restarts MoviePlayer's player on the movie's URL and, for kind 0 only,
 * seeks to the stored stop position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.syrerix.xtream.Global;
import com.syrerix.xtream.MoviePlayer;

/**
 * Buttons of MoviePlayer's resume dialog: OK (kind 0) plays the movie from its saved position,
 * Cancel (1) from the start.
 */
public final class ResumeDialogListener implements View.OnClickListener {
    public final MoviePlayer activity;
    public final AlertDialog dialog;
    public final int kind;

    public ResumeDialogListener(MoviePlayer activity, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PlayerFragment player = (PlayerFragment) activity.playerFragment;
        player.setSource(2, activity.movie.url);
        // In VodPlayerFragment setSource only records the URL and onResume builds the player from
        // it, so the seek has to come after this call or it would be dropped.
        player.onResume();
        if (kind == 0) {
            // The key is "movie_stopped_" plus the movie id; a movie with no saved entry resumes
            // at 0.
            player.setPosition(Global.preferences.getLong("movie_stopped_" + activity.movie.id, 0));
        }
    }
}
