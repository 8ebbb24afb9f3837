/*
 * Keeps VLC's output window the same size as the video view after each layout pass.
 */
package unnamed;

import android.view.View;

/**
 * When VlcPlayerFragment's video view changes size, VLC's window takes the new size.
 */
public final class VideoLayoutListener implements View.OnLayoutChangeListener {
    public final VlcPlayerFragment fragment;

    public VideoLayoutListener(VlcPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change in width or height reaches VLC; a 1280x720 view moved sideways
        // doesn't, and nothing happens before the media player exists.
        if (fragment.mediaPlayer != null && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
            fragment.mediaPlayer.getVLCVout().setWindowSize(right - left, bottom - top);
        }
    }
}
