/*
 * Stand-in for LibVLC's Media (see LibVLC.java): it keeps the uri; the options change nothing, and
 * with nothing native to free, release does nothing either.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    final Uri uri;

    public Media(LibVLC libVlc, Uri uri) {
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void addOption(String option) {
    }

    public void release() {
    }
}
