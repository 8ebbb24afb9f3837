package unnamed;

import com.syrerix.xtream.LivePlayer;

/**
 * Runs after a ContentLoadTask; kind 0 plays the first channel of the live category it loaded.
 */
public final class LoadTaskRunnable implements Runnable {
    public final ContentLoadTask task;
    public final int kind;

    public LoadTaskRunnable(ContentLoadTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((LivePlayer) task.activity).playChannel(0);
    }
}
