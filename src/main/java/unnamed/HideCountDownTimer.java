/*
 * Adds nothing to OverlayTimer; the constructor only passes its four arguments up.
 */
package unnamed;

import android.app.Activity;

/**
 * See OverlayTimer.
 */
public final class HideCountDownTimer extends OverlayTimer {
    public HideCountDownTimer(Activity activity, long millisInFuture, long countDownInterval, int kind) {
        super(activity, millisInFuture, countDownInterval, kind);
    }
}
