/*
 * Stand-in for LibVLC's video output (see LibVLC.java): it keeps the attached view, the window
 * size and the callbacks, and tells the callbacks when views are attached and detached.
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
    public SurfaceView videoView;
    public boolean attached;
    public int windowWidth;
    public int windowHeight;

    public void setVideoView(SurfaceView videoView) {
        this.videoView = videoView;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void attachViews() {
        attached = true;
        for (Callback callback : new ArrayList<>(callbacks)) callback.onSurfacesCreated(this);
    }

    public void detachViews() {
        attached = false;
        for (Callback callback : new ArrayList<>(callbacks)) callback.onSurfacesDestroyed(this);
    }

    public void setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }
}
