package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.syrerix.xtream.R;

/**
 * Hides a player screen's overlay when it runs out: kind 0 the info bar, 1 the volume and
 * brightness hint; kind 2 gives LivePlayer's channel list the focus. HideTimer (MoviePlayer) and
 * HideCountDownTimer (EpisodePlayer) are this timer.
 */
public class OverlayTimer extends CountDownTimer {
    public final Activity activity;
    public final int kind;

    public OverlayTimer(Activity activity, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        switch (kind) {
            case 0:
                activity.findViewById(R.id.info_bar).setVisibility(View.GONE);
                return;
            case 1:
                activity.findViewById(R.id.operation_volume_brightness).setVisibility(View.GONE);
                return;
            default:
                activity.findViewById(R.id.list_chn).requestFocus();
        }
    }
}
