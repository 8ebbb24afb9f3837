/*
 * Stand-in for LibVLC's video output (see LibVLC.java): it draws nothing, and tells its callbacks
 * when views are attached and detached.
 */
package org.videolan.libvlc.interfaces;

import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class IVLCVout {
    public interface Callback {
        void onSurfacesCreated(IVLCVout vout);

        void onSurfacesDestroyed(IVLCVout vout);
    }

    public interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
    }

    private final List<Callback> callbacks = new ArrayList<>();

    /**
     * The view and window size are ignored here, while LibVLC renders video into that view at that
     * size.
     */
    public void setVideoView(SurfaceView videoView) {
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void attachViews() {
        for (Callback callback : new ArrayList<>(callbacks)) callback.onSurfacesCreated(this);
    }

    public void detachViews() {
        for (Callback callback : new ArrayList<>(callbacks)) callback.onSurfacesDestroyed(this);
    }

    public void setWindowSize(int width, int height) {
    }
}
