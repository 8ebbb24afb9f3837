package unnamed;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlRunnable implements Runnable {
    public final int action;
    public final PlayerControlView controlView;

    public PlayerControlRunnable(PlayerControlView playerControlView, int i) {
        this.action = i;
        this.controlView = playerControlView;
    }

    @Override
    public final void run() {
        int i = this.action;
        PlayerControlView playerControlView = this.controlView;
        switch (i) {
            case 0:
                PlayerControlView.a(playerControlView);
                return;
            default:
                playerControlView.hide();
                return;
        }
    }
}
