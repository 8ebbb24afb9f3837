/*
 * Stand-in for LibVLC (org.videolan.libvlc), whose native core cannot load on a desktop JVM. It
 * decodes nothing, so it knows no length: it opens the media's address, keeps the player's state
 * and reports it, with only the members that VlcPlayerFragment and its listeners call.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    boolean released;

    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
        released = true;
    }
}
