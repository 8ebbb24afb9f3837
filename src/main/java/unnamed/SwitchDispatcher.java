/*
 * ExoPlayer and Material callbacks served by one object, each method delegating to a library
 * default. Only fromBundle and createProgressiveMediaExtractor branch on `kind`; the ID3 frame
 * predicate, cache key, debug view, corner size and length counter behave the same for every
 * instance. A kind chosen for one interface therefore gets the default branch from the other
 * switch.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

// Serves several library callback interfaces from one class; `kind` selects the behavior.
public final class SwitchDispatcher
        implements Id3Decoder.FramePredicate,
                   Bundleable.Creator,
                   ChunkExtractor.Factory,
                   CacheKeyFactory,
                   DebugViewProvider,
                   ShapeAppearanceModel.CornerSizeUnaryOperator,
                   TextInputLayout.LengthCounter {

    /**
     * Values used here: 1, 2, 5, 6 and 9 choose bundle creators and 3 the bundled extractor; any
     * other value falls to the default branch of each switch.
     */
    public final int kind;

    public SwitchDispatcher(final int kind) {
        this.kind = kind;
    }

    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        // Kind picks which library CREATOR rebuilds the object; e.g. kind 5 yields a Cue, while
        // kind 3 or 0 falls through to a VideoSize.
        switch (kind) {
            case 1:
                return AdPlaybackState.CREATOR.fromBundle(bundle);
            case 2:
                return AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle);
            case 5:
                return Cue.CREATOR.fromBundle(bundle);
            case 6:
                return CueGroup.CREATOR.fromBundle(bundle);
            case 9:
                return ColorInfo.CREATOR.fromBundle(bundle);
            default:
                return VideoSize.CREATOR.fromBundle(bundle);
        }
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Delegates to ExoPlayer's NO_FRAMES_PREDICATE, so no ID3 frames are decoded.
        return Id3Decoder.NO_FRAMES_PREDICATE.evaluate(majorVersion, id0, id1, id2, id3);
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enabled, List formats, TrackOutput trackOutput, PlayerId playerId) {
        // Kind 3 uses the bundled extractor; every other kind uses MediaParserChunkExtractor,
        // which relies on the platform MediaParser API.
        switch (kind) {
            case 3:
                return BundledChunkExtractor.FACTORY.createProgressiveMediaExtractor(trackType, format, enabled, formats, trackOutput, playerId);
            default:
                return MediaParserChunkExtractor.FACTORY.createProgressiveMediaExtractor(trackType, format, enabled, formats, trackOutput, playerId);
        }
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        // Uses ExoPlayer's default cache key derivation for every kind.
        return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        // SurfaceFactory returns null, so no debug preview view is supplied.
        return SurfaceFactory.createDebugSurface(width, height);
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        // Clamps an absolute size the way MaskableFrameLayout does; any other size is kept.
        if (cornerSize instanceof AbsoluteCornerSize) {
            return ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) cornerSize);
        }
        return cornerSize;
    }

    @Override
    public int countLength(Editable editable) {
        // TextInputLayout's default counter: the text's length, 0 for null.
        return editable != null ? editable.length() : 0;
    }
}
