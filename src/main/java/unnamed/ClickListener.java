package unnamed;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.xtream.EpisodePlayer;
import com.syrerix.xtream.Global;
import com.syrerix.xtream.MovieDetailsActivity;
import com.syrerix.xtream.MoviePlayer;
import com.syrerix.xtream.SerieDetailsActivity;
import com.syrerix.xtream.XcLoginActivity;
import com.syrerix.xtream.XcMainActivity;

/**
 * Clicks of several screens, by kind: 0 a tap on LivePlayer's video, which acts as the centre
 * key; 2 and 4 Play on the movie and series details; 7 the login button; the logos (1, 3, 6)
 * return to the home screen.
 */
public final class ClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final int kind;

    public ClickListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                return;
            case 2:
                activity.startActivity(new Intent(activity, MoviePlayer.class).putExtra("MOVIE", ((MovieDetailsActivity) activity).movie));
                return;
            case 4:
                activity.startActivity(new Intent(activity, EpisodePlayer.class).putExtra("SERIE", ((SerieDetailsActivity) activity).serie));
                return;
            case 7:
                XcLoginActivity login = (XcLoginActivity) activity;
                Global.host = login.hostField.getText().toString();
                Global.username = login.usernameField.getText().toString();
                Global.password = login.passwordField.getText().toString();
                if (login.checkConnection()) {
                    new ContentLoadTask(login, 5).execute();
                }
                return;
            default:
                activity.startActivity(new Intent(activity, XcMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
