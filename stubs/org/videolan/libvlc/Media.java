/*
 * Stand-in for LibVLC's Media (see LibVLC.java): it records the uri and the options it is given.
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    public final Uri uri;
    public final List<String> options = new ArrayList<>();
    public boolean hardwareDecoding;

    public Media(LibVLC libVlc, Uri uri) {
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hardwareDecoding = enabled;
    }

    public void addOption(String option) {
        options.add(option);
    }
}
