/*
 * Fragment that plays one stream URL through LibVLC into a SurfaceView behind the PlayerFragment
 * interface. setSource stores the URL before the fragment resumes; onResume builds a fresh LibVLC
 * and MediaPlayer with caching and decoding options, attaches the video output and starts
 * playback, and onPause tears it all down and nulls the fields, so each resume starts a new
 * player. Transport calls do nothing or return 0 while no player exists. VLC's surface and layout
 * callbacks resize the output window to the display or to the reported video size.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrerix.xtream.R;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

public class VlcPlayerFragment extends Fragment implements PlayerFragment, IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener {
    /**
     * Cancelled in onPause together with hiding the loading and status views.
     */
    public final CountdownTimer overlayTimer = new CountdownTimer(this, 3000L, 500L, 2);
    public final VideoLayoutListener layoutListener = new VideoLayoutListener(this);
    /**
     * Null until onResume builds it and again after onPause, which is why every transport method
     * checks it first.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Created and released together with mediaPlayer; onPause uses it as the sign that a player is
     * alive.
     */
    public LibVLC libVlc;
    public SurfaceHolder surfaceHolder;
    public SurfaceView videoView;
    public ProgressBar progressBar;
    public ImageView statusIcon;
    /**
     * Set by setSource; onResume does nothing while this is still null.
     */
    public String mediaUrl = null;
    public int sourceIndex = -1;

    @Override
    public long getCurrentPosition() {
        // Playback time in milliseconds as VLC reports it, or 0 without a player.
        return mediaPlayer != null ? mediaPlayer.getTime() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        // Media length in milliseconds as VLC reports it, or 0 without a player.
        return mediaPlayer != null ? mediaPlayer.getLength() : 0;
    }

    @Override
    public void setPosition(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.setTime(position);
        }
    }

    @Override
    public void setAspectRatio(int aspectWidth, int aspectHeight) {
        if (mediaPlayer != null) {
            // VLC takes the ratio as a "W:H" string; e.g. 16 and 9 become "16:9".
            mediaPlayer.setAspectRatio(aspectWidth + ":" + aspectHeight);
        }
    }

    @Override
    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public PlaybackListener callback;
    public int position;

    @Override
    public void setSource(int index, String url) {
        this.mediaUrl = url;
        this.sourceIndex = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_vlc, container, false);
        progressBar = view.findViewById(R.id.loading);
        statusIcon = view.findViewById(R.id.video_status);
        // Loading and status indicators start hidden.
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        videoView = view.findViewById(R.id.video_view);
        surfaceHolder = videoView.getHolder();
        // Keeps the screen awake while the surface is on screen.
        surfaceHolder.setKeepScreenOn(true);

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // The surface buffer is fixed to the full display size in pixels, whatever size the view
        // is laid out at.
        surfaceHolder.setFixedSize(dm.widthPixels, dm.heightPixels);

        position = 0;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing can play until setSource has run and onCreateView has created the video view.
        if (mediaUrl == null || videoView == null) {
            return;
        }
        // Stops and releases any earlier player before a new one is built.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            libVlc.release();
        }
        try {
            // LibVLC options: 300 ms network caching, OpenSL ES audio, hardware decoding, HTTP
            // reconnect, late and skipped frames kept, a frame size matching the display, and -vvv
            // for verbose logging.
            final ArrayList<String> options = new ArrayList<>();
            options.add("--network-caching=300");
            options.add("--aout=opensles");
            options.add("--audio-time-stretch");
            options.add("--no-drop-late-frames");
            options.add("--no-skip-frames");
            options.add("--avcodec-hw=any");
            options.add("--swscale-mode=2");
            options.add("--http-reconnect");
            options.add("--fullscreen");
            options.add("--postproc-q=6");
            options.add("--width=" + getResources().getDisplayMetrics().widthPixels);
            options.add("--height=" + getResources().getDisplayMetrics().heightPixels);
            options.add("-vvv");
            // LibVLC has to exist first, since both MediaPlayer and Media are built from it.
            this.libVlc = new LibVLC(this.getContext(), options);
            this.mediaPlayer = new MediaPlayer(this.libVlc);
            // onPause later swaps this for a no-op listener before stopping the player.
            this.mediaPlayer.setEventListener(new VlcEventListener(this));
            // Removing before adding keeps a single registration across repeated resumes.
            this.videoView.removeOnLayoutChangeListener(layoutListener);
            this.videoView.addOnLayoutChangeListener(layoutListener);
            final IVLCVout vlcVout = this.mediaPlayer.getVLCVout();
            // The output needs its view and callback before attachViews; onSurfacesCreated then
            // sizes the window.
            vlcVout.setVideoView(videoView);
            vlcVout.addCallback(this);
            vlcVout.attachViews();
            // Per-media options repeat the caching and reconnect settings with a colon prefix and
            // add live-stream caching.
            final Media media = new Media(this.libVlc, Uri.parse(mediaUrl));
            // Hardware decoding is enabled but not forced, so VLC can still fall back to software
            // decoding.
            media.setHWDecoderEnabled(true, false);
            media.addOption(":aout=opensles");
            media.addOption(":http-reconnect");
            media.addOption(":network-caching=300");
            media.addOption(":live-caching=300");
            media.addOption(":sout-mux-caching=1500");
            media.addOption(":clock-jitter=0");
            media.addOption(":clock-synchro=0");
            media.addOption(":clock-synvlcchro=0");
            media.addOption(":codec=mediacodec,iomx,all");
            this.mediaPlayer.setMedia(media);
            // The player holds its own reference to the media, so the local one is released right
            // after setMedia.
            media.release();
            this.mediaPlayer.play();
            // Only the image is set; the icon stays hidden here.
            statusIcon.setImageResource(R.drawable.player_error);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error creating player! ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A non-null libVlc marks a live player from onResume, so a second pause skips the
        // teardown.
        if (libVlc != null) {
            // Swapped first so events raised by stop and release reach a no-op listener instead of
            // this fragment.
            mediaPlayer.setEventListener(new NoOpEventListener());
            overlayTimer.cancel();
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mediaPlayer.stop();
            final IVLCVout vlcVout = mediaPlayer.getVLCVout();
            // The callback is removed and the views detached before release, undoing the attach
            // steps of onResume.
            vlcVout.removeCallback(this);
            vlcVout.detachViews();
            // Only onCreateView sets surfaceHolder again.
            surfaceHolder = null;
            mediaPlayer.release();
            // Nulled so transport calls and the next onResume see no player.
            mediaPlayer = null;
            libVlc.release();
            libVlc = null;
        }
    }

    @Override
    public void onSurfacesCreated(IVLCVout ivlcVout) {
        // Once VLC's surfaces exist, the window is sized to the whole display and the aspect ratio
        // forced to it; e.g. a 1080x2340 display gives "1080:2340".
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (ivlcVout != null) {
            ivlcVout.setWindowSize(dm.widthPixels, dm.heightPixels);
        }

        if (mediaPlayer != null) {
            mediaPlayer.setAspectRatio(dm.widthPixels + ":" + dm.heightPixels);
            // Scale 0 lets VLC size the picture automatically, and SURFACE_BEST_FIT fits the video
            // inside the surface.
            mediaPlayer.setScale(0);
            mediaPlayer.setVideoScale(MediaPlayer.ScaleType.SURFACE_BEST_FIT);
            mediaPlayer.getVLCVout().setWindowSize(dm.widthPixels, dm.heightPixels);
        }
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout ivlcVout) {
    }

    @Override
    public void onNewVideoLayout(IVLCVout ivlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // Each layout VLC reports resizes the window to the video size and reuses it as the aspect
        // ratio; e.g. a 1280x720 stream gives "1280:720".
        if (ivlcVout != null) {
            ivlcVout.setWindowSize(width, height);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setAspectRatio(width + ":" + height);
            mediaPlayer.setScale(0);
            mediaPlayer.setVideoScale(MediaPlayer.ScaleType.SURFACE_BEST_FIT);
            mediaPlayer.getVLCVout().setWindowSize(width, height);
        }
    }
}
