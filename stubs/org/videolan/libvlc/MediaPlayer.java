/*
 * Stand-in for LibVLC's MediaPlayer (see LibVLC.java). It renders nothing; it keeps the media,
 * whether it plays, and the time, which runs on the Android clock while playing, and it tells
 * the event listener what happened.
 */
package org.videolan.libvlc;

import android.os.SystemClock;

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

    private final IVLCVout vout = new IVLCVout();
    private EventListener listener;
    private Media media;
    private boolean playing;
    private long time;
    private long startedAt;
    public String aspectRatio;
    public float scale;
    public ScaleType videoScale;

    public MediaPlayer(LibVLC libVlc) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
        time = 0;
    }

    public Media getMedia() {
        return media;
    }

    /** A media without a scheme cannot be opened; any other starts at once. */
    public void play() {
        if (media == null || playing) return;
        if (media.uri.getScheme() == null) {
            report(Event.EncounteredError);
            return;
        }
        report(Event.Buffering);
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        report(Event.Playing);
    }

    public void pause() {
        if (!playing) return;
        time = getTime();
        playing = false;
        report(Event.Paused);
    }

    public void stop() {
        if (media == null) return;
        playing = false;
        time = 0;
        report(Event.Stopped);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return playing ? time + SystemClock.uptimeMillis() - startedAt : time;
    }

    public void setTime(long time) {
        this.time = Math.max(0, time);
        startedAt = SystemClock.uptimeMillis();
        report(Event.TimeChanged);
    }

    /** Nothing is decoded, so the length stays unknown, as VLC reports it for a live stream. */
    public long getLength() {
        return 0;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setVideoScale(ScaleType videoScale) {
        this.videoScale = videoScale;
    }

    private void report(int type) {
        if (listener != null) listener.onEvent(new Event(type, getTime()));
    }
}
