/*
 * Plays one media URL with ExoPlayer inside a fragment. setSource stores the URL; onResume builds
 * a fresh player bound to the layout's SurfaceView and starts it; onPause releases it and sets the
 * field to null. The Player.Listener callbacks drive the loading wheel and the error icon, and the
 * fragment, as a Runnable, polls the player every 500 ms to report position and length to the
 * callback. onCreateView and setSource must both come before onResume, or onResume does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.syrerix.xtream.R;

/**
 * Player built on Media3, shaped like VlcPlayerFragment: the player is built in onResume
 * and released in onPause, so every control method allows a null player. The video is drawn
 * into the layout's SurfaceView.
 */
public final class VodPlayerFragment extends Fragment implements PlayerFragment, Player.Listener, Runnable {
    /**
     * Cancelled in onPause, together with hiding the overlay views.
     */
    public final CountdownTimer overlayTimer = new CountdownTimer(this, 3000L, 500L, 2);
    public ExoPlayer player;
    public SurfaceView videoView;
    public ProgressBar progressBar;
    public ImageView statusIcon;
    public String mediaUrl = null;
    public int sourceIndex = -1;
    public PlaybackListener callback;

    @Override
    public long getCurrentPosition() {
        // Reports 0 while there is no player, for example after onPause.
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 0 while the length is unknown.
     */
    @Override
    public long getDuration() {
        // Math.max turns ExoPlayer's negative unset length into 0.
        return player != null ? Math.max(0, player.getDuration()) : 0;
    }

    @Override
    public void setPosition(long position) {
        if (player != null) {
            // Without a player the seek is dropped, not kept for later.
            player.seekTo(position);
        }
    }

    /**
     * The video surface takes the given size, as VLC's window does.
     */
    @Override
    public void setAspectRatio(int aspectWidth, int aspectHeight) {
        if (videoView != null) {
            // setFixedSize sets the surface's buffer size in pixels; the view keeps its own layout
            // size.
            videoView.getHolder().setFixedSize(aspectWidth, aspectHeight);
        }
    }

    @Override
    public void play() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Only records the source. Playback begins when the next onResume reads mediaUrl.
     */
    @Override
    public void setSource(int index, String url) {
        this.mediaUrl = url;
        this.sourceIndex = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the VLC layout, so both fragments find the loading, status and video views under
        // the same ids.
        View view = inflater.inflate(R.layout.player_vlc, container, false);
        progressBar = view.findViewById(R.id.loading);
        statusIcon = view.findViewById(R.id.video_status);
        // The status icon only ever shows the error image, and it stays hidden until
        // onPlayerError.
        statusIcon.setImageResource(R.drawable.player_error);
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        videoView = view.findViewById(R.id.video_view);
        // Keeps the screen awake while the surface is shown.
        videoView.getHolder().setKeepScreenOn(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no source yet, or before the view exists, resume does nothing; a later setSource
        // followed by a direct onResume call starts playback.
        if (mediaUrl == null || videoView == null) {
            return;
        }
        // A player still alive, because onResume was called again without onPause as
        // ResumeDialogListener does, is released first so that only one player draws to the
        // surface.
        if (player != null) {
            player.release();
        }
        player = new ExoPlayer.Builder(requireContext()).build();
        player.addListener(this);
        player.setVideoSurfaceView(videoView);
        player.setMediaItem(MediaItem.fromUri(mediaUrl));
        player.prepare();
        player.play();
        // Removing before posting keeps a single polling loop when onResume runs again.
        videoView.removeCallbacks(this);
        videoView.post(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            overlayTimer.cancel();
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Nulling the field after release stops run from reposting and turns every control
            // method into a no-op.
            player.release();
            player = null;
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Any state other than buffering (ready, ended or idle) hides the wheel; the error icon is
        // left as it is.
        progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        overlayTimer.start();
    }

    /**
     * Passes the time and length to the callback twice a second while there is a player.
     */
    @Override
    public void run() {
        // Ends the loop once onPause has nulled the player; the next onResume posts it again.
        if (player == null) {
            return;
        }
        if (callback != null) {
            callback.onTimeChanged(getCurrentPosition(), getDuration());
        }
        // Posted anew on each run, so the ticks are 500 ms apart.
        videoView.postDelayed(this, 500);
    }
}
