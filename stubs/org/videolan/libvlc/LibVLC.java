/*
 * Stand-in for LibVLC (org.videolan.libvlc), whose native core cannot load on a desktop JVM. It
 * decodes nothing: it keeps the player's state and reports it, with only the members that
 * VlcPlayerFragment and its listeners call.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    public final Context context;
    public final List<String> options;
    public boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }
}
