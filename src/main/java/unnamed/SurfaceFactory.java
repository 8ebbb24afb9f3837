/*
 * Debug surface factory that returns null for every requested size.
 */
package unnamed;

import android.view.SurfaceView;

public abstract class SurfaceFactory {
    public static SurfaceView createDebugSurface(final int width, final int height) {
        return null;
    }
}
