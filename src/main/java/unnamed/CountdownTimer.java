package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.syrerix.xtream.R;

/**
 * Acts once when it runs out: kind 2 hides a player fragment's loading wheel and error icon
 * again; kinds 1 (MovieActivity) and 4 (SerieActivity) give the grid its focus.
 */
public final class CountdownTimer extends CountDownTimer {
    public final Object owner;
    public final int kind;

    public CountdownTimer(Object owner, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (kind != 2) {
            ((Activity) owner).findViewById(R.id.recycler_view).requestFocus();
            return;
        }
        View view = ((Fragment) owner).getView();
        if (view != null) {
            view.findViewById(R.id.loading).setVisibility(View.GONE);
            view.findViewById(R.id.video_status).setVisibility(View.GONE);
        }
    }
}
