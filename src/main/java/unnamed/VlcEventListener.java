package unnamed;

import android.view.View;

import org.videolan.libvlc.MediaPlayer;

/**
 * LibVLC's events for VlcPlayerFragment: the loading wheel shows while buffering and hides when
 * playing; an error shows the error icon until the overlay timer hides it again; a time change
 * reaches the callback with the length.
 */
public final class VlcEventListener implements MediaPlayer.EventListener {
    public final VlcPlayerFragment fragment;

    public VlcEventListener(VlcPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Buffering:
                fragment.progressBar.setVisibility(View.VISIBLE);
                return;
            case MediaPlayer.Event.Playing:
                fragment.progressBar.setVisibility(View.GONE);
                fragment.statusIcon.setVisibility(View.GONE);
                return;
            case MediaPlayer.Event.EncounteredError:
                fragment.progressBar.setVisibility(View.GONE);
                fragment.statusIcon.setVisibility(View.VISIBLE);
                fragment.overlayTimer.start();
                return;
            case MediaPlayer.Event.TimeChanged:
                if (fragment.callback != null) {
                    fragment.callback.onTimeChanged(event.getTimeChanged(), fragment.getDuration());
                }
        }
    }
}
