/*
 * Stand-in for LibVLC's MediaPlayer (see LibVLC.java). It decodes nothing, so its length stays 0.
 * The first play of a media opens its address once, off the main thread: an answer that is not a
 * success gives EncounteredError, any other starts playing. While it plays, the time runs on the
 * Android clock and TimeChanged reports it on the main looper every 250 ms, until pause, stop,
 * release or the library's release. A released player reports nothing more.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {
    public enum ScaleType { SURFACE_BEST_FIT }

    public static class Event {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;

        public final int type;
        public final long timeChanged;

        public Event(int type, long timeChanged) {
            this.type = type;
            this.timeChanged = timeChanged;
        }

        public long getTimeChanged() {
            return timeChanged;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private static final long TIME_INTERVAL = 250;
    private final LibVLC libVlc;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IVLCVout vout = new IVLCVout();
    private EventListener listener;
    private Media media;
    private boolean opening;
    private boolean opened;
    private boolean playing;
    private long time;
    private long startedAt;
    private final Runnable timeChanged = new Runnable() {
        @Override
        public void run() {
            if (playing && !libVlc.released) {
                report(Event.TimeChanged);
                main.postDelayed(this, TIME_INTERVAL);
            }
        }
    };

    public MediaPlayer(LibVLC libVlc) {
        this.libVlc = libVlc;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
        opened = false;
        time = 0;
    }

    public void play() {
        if (media == null || playing || opening) return;
        if (opened) {
            start();
            return;
        }
        Media target = media;
        opening = true;
        report(Event.Buffering);
        new Thread(() -> {
            boolean success = opens(target);
            main.post(() -> {
                if (!opening || media != target) return; // stopped or given another media meanwhile
                opening = false;
                opened = success;
                if (success) start();
                else report(Event.EncounteredError);
            });
        }).start();
    }

    private void start() {
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        report(Event.Playing);
        main.removeCallbacks(timeChanged);
        main.postDelayed(timeChanged, TIME_INTERVAL);
    }

    /** Whether the address answers with a success (2xx for http). */
    private static boolean opens(Media media) {
        try {
            URLConnection connection = new URL(media.uri.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                try {
                    return http.getResponseCode() / 100 == 2;
                } finally {
                    http.disconnect();
                }
            }
            connection.getInputStream().close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void pause() {
        if (!playing) return;
        time = getTime();
        playing = false;
        report(Event.Paused);
    }

    public void stop() {
        if (media == null) return;
        opening = false;
        opened = false;
        playing = false;
        time = 0;
        report(Event.Stopped);
    }

    public void release() {
        opening = false;
        playing = false;
        listener = null;
        main.removeCallbacks(timeChanged);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return playing ? time + SystemClock.uptimeMillis() - startedAt : time;
    }

    /**
     * Here setting the time only resets this clock and reports TimeChanged at once, with no seek
     * into any media, unlike LibVLC, where setTime seeks the playing media.
     */
    public void setTime(long time) {
        this.time = Math.max(0, time);
        startedAt = SystemClock.uptimeMillis();
        report(Event.TimeChanged);
    }

    public long getLength() {
        return 0;
    }

    /**
     * Aspect ratio, scale and video scale are ignored here, while in LibVLC they change how the
     * video is fitted to its view.
     */
    public void setAspectRatio(String aspectRatio) {
    }

    public void setScale(float scale) {
    }

    public void setVideoScale(ScaleType videoScale) {
    }

    private void report(int type) {
        if (listener != null) listener.onEvent(new Event(type, getTime()));
    }
}
