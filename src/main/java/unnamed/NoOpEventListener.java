package unnamed;

import org.videolan.libvlc.MediaPlayer;

/**
 * Takes VlcPlayerFragment's events during teardown and does nothing with them.
 */
public final class NoOpEventListener implements MediaPlayer.EventListener {
    @Override
    public void onEvent(MediaPlayer.Event event) {
    }
}
