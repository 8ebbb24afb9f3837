/*
 * Static one-line wrappers around the platform android.media.metrics builders: factories for the
 * playback metrics, network, playback state, playback error and track change builders, plus
 * setters that each forward a single value. These platform classes exist only from Android API 31,
 * so the helpers must be called only on such devices.
 */
package unnamed;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public abstract class PlaybackMetricsBuilders {
    public static PlaybackMetrics.Builder setPlayerVersionFromMetricsBuilder(PlaybackMetrics.Builder builder) {
        // The player version is a fixed string; setting it again replaces any earlier value on the
        // builder.
        return builder.setPlayerVersion("1.4.1");
    }

    public static void setLanguageRegionFromBuilder(TrackChangeEvent.Builder builder, String value) {
        builder.setLanguageRegion(value);
    }

    /**
     * Unlike the version setter, the value setters return nothing, so their calls cannot be
     * chained.
     */
    public static void setStreamSourceFromMetricsBuilder(PlaybackMetrics.Builder builder, int value) {
        builder.setStreamSource(value);
    }

    public static void setVideoFramesPlayedFromMetricsBuilder(PlaybackMetrics.Builder builder, int value) {
        builder.setVideoFramesPlayed(value);
    }

    public static void setNetworkTransferDurationMillisFromMetricsBuilder(PlaybackMetrics.Builder builder, long value) {
        builder.setNetworkTransferDurationMillis(value);
    }

    public static NetworkEvent.Builder createNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackMetrics.Builder createPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static void setVideoFramesDroppedFromMetricsBuilder(PlaybackMetrics.Builder builder, int value) {
        builder.setVideoFramesDropped(value);
    }

    public static void setAudioUnderrunCountFromMetricsBuilder(PlaybackMetrics.Builder builder, int value) {
        builder.setAudioUnderrunCount(value);
    }

    public static void setNetworkBytesReadFromMetricsBuilder(PlaybackMetrics.Builder builder, long value) {
        builder.setNetworkBytesRead(value);
    }

    public static void setVideoFrameRateFromBuilder(TrackChangeEvent.Builder builder, float value) {
        builder.setVideoFrameRate(value);
    }

    public static void setLanguageFromBuilder(TrackChangeEvent.Builder builder, String value) {
        builder.setLanguage(value);
    }

    public static TrackChangeEvent.Builder createTrackChangeEventBuilder(int trackType) {
        // trackType goes straight to the TrackChangeEvent.Builder constructor, which expects one
        // of TRACK_TYPE_AUDIO, TRACK_TYPE_VIDEO or TRACK_TYPE_TEXT.
        return new TrackChangeEvent.Builder(trackType);
    }

    public static PlaybackStateEvent.Builder createPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder createPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
