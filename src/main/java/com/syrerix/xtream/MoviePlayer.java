/*
 * Plays a movie full screen in a player fragment chosen by Global.moviePlayerType, and maps remote
 * keys to play, pause, stop and 15-second seeks. onCreate reads the Movie extra, binds the info
 * bar, then creates and attaches the fragment and gives it a PlayerCallback. It also sets up
 * volume and brightness state, gestures, touch, button and seek-bar listeners. Last, it either
 * starts playback or asks whether to resume. Two Global.preferences entries are shared across
 * launches: a movie_started_<id> flag written on the first play, and a movie_stopped_<id> position
 * in milliseconds written by onPause.
 */
package com.syrerix.xtream;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import unnamed.GestureListener;
import unnamed.HideTimer;
import unnamed.IntentCompat;
import unnamed.LivePlayerFragment;
import unnamed.Movie;
import unnamed.PlayerCallback;
import unnamed.PlayerClickListener;
import unnamed.PlayerFragment;
import unnamed.PlayerTouchListener;
import unnamed.ResumeDialogListener;
import unnamed.SeekBarListener;
import unnamed.VlcPlayerFragment;
import unnamed.VodPlayerFragment;

/**
 * Full-screen movie playback. The player fragment type comes from Global.moviePlayerType. The
 * position is saved per movie id on pause and offered for resume on the next start.
 */
public class MoviePlayer extends AppCompatActivity
{
    public static final int defaultMode = 0;

    public FrameLayout videoContainer;
    public GestureDetector gestureDetector;
    public HideTimer overlayTimer;

    public LinearLayout infoBar;
    public TextView nameView;
    public ImageView logoView;
    public ImageView playButton;
    public TextView currentTimeView;
    public TextView durationView;
    public SeekBar progressBar;
    public HideTimer hideTimer;

    public Fragment playerFragment = null;

    public View operationView;
    public ImageView operationPercent;
    public ImageView operationBg;
    /**
     * -1 until onCreate reads the current music-stream volume; brightness likewise starts at -1
     * and is set to 0.5 there.
     */
    public int currentVolume = -1;
    public AudioManager audioManager;
    public int maxVolume;
    public float brightness = -1f;
    public Movie movie;

    /**
     * Cancelling before starting restarts hideTimer's countdown on every call, instead of letting
     * an earlier run finish.
     */
    public void showInfoBar()
    {
        this.hideTimer.cancel();
        this.infoBar.setVisibility(View.VISIBLE);
        this.hideTimer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            this.movie = (Movie) IntentCompat.getMovie(this.getIntent());
        } else {
            this.movie = (Movie) this.getIntent().getSerializableExtra("MOVIE");
        }
        if (this.movie == null) {
            finish();
            return;
        }

        setContentView(R.layout.movie_player);

        this.videoContainer = this.findViewById(R.id.videoContainer);
        this.infoBar = this.findViewById(R.id.info_bar);
        this.currentTimeView = this.findViewById(R.id.tvVideoCurrent);
        this.durationView = this.findViewById(R.id.tvVideoDuration);
        this.progressBar = this.findViewById(R.id.sbPlayerProgress);
        this.nameView = this.findViewById(R.id.movie_name);
        this.logoView = this.findViewById(R.id.movie_logo);

        this.hideTimer = new HideTimer(
                this,
                3600,
                300,
                0
        );

        this.nameView.setText(this.movie.title);
        Glide.with(this)
                .load(this.movie.coverUrl)
                .into(this.logoView);

        this.playButton = findViewById(R.id.btnPlay);
        this.playButton.setOnClickListener(new PlayerClickListener(
                this,
                0
        ));

        /* CREATE THE PLAYER FRAGMENT*/
        switch (Global.moviePlayerType)
        {
            // A type outside 0 to 2 leaves playerFragment null.
            case 0:
            {
                this.playerFragment = new VlcPlayerFragment();
                break;
            }
            case 1:
            {
                this.playerFragment = new VodPlayerFragment();
                break;
            }
            case 2:
            {
                this.playerFragment = new LivePlayerFragment();
                break;
            }
            default:
            {
                this.playerFragment = null;
            }
        }

        // hideTimer, infoBar and the text views are already bound at this point, so showInfoBar
        // still works from onKeyDown when there is no fragment. The fragment transaction,
        // listeners, gestures and playback below are skipped.
        if (this.playerFragment == null) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace() puts the fragment into videoContainer. commit() only schedules the
        // transaction, and the calls below go to the fragment object directly.
        fragmentTransaction
                .setReorderingAllowed(true)
                .replace(R.id.videoContainer, this.playerFragment)
                .commit();

        /* INITIALIZE PLAYER FRAGMENT */
        ((PlayerFragment) this.playerFragment).setCallback(new PlayerCallback(
                this,
                1
        ));

        /* VOLUME AND BRIGHTESS LAYOUT */
        this.operationView = findViewById(R.id.operation_volume_brightness);
        this.operationPercent = findViewById(R.id.operation_percent);
        this.operationBg = findViewById(R.id.operation_bg);

        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Both values are read for STREAM_MUSIC, the stream that media playback normally uses.
        this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.brightness = 0.5F;

        /* GESTURE DETECTOR INITIALIZATION */
        GestureListener gestureListener = new GestureListener(
                this,
                2
        );
        this.gestureDetector = new GestureDetector(this, gestureListener);

        this.overlayTimer = new HideTimer(
                this,
                1500,
                500,
                1
        );

        this.videoContainer.setOnTouchListener(new PlayerTouchListener(
                this,
                3
        ));

        View previous = this.findViewById(R.id.btnPrev);
        previous.setOnClickListener(new PlayerClickListener(
                this,
                1
        ));

        View next = this.findViewById(R.id.btnNext);
        next.setOnClickListener(new PlayerClickListener(
                this,
                2
        ));

        this.progressBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));

        // The info bar starts hidden with its countdown stopped; showInfoBar reveals it.
        this.hideTimer.cancel();
        this.infoBar.setVisibility(View.GONE);

        // There are three outcomes. On the first play of this id, the flag is set and playback
        // starts from the beginning. On a later play with a saved position above 0, the resume
        // dialog is shown. On a later play with no saved position, playback starts from the
        // beginning.
        boolean flag = Global.preferences.getBoolean(
                "movie_started_" + this.movie.id,
                false
        );
        if (flag)
        {
            /* Stopped bookmark*/
            long stopbookmark = Global.preferences.getLong(
                    "movie_stopped_" + this.movie.id,
                    0
            );
            if (stopbookmark > 0)
            {
                AlertDialog dialog = null;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                View view = inflater.inflate(R.layout.resume_dialog, null);
                TextView message = view.findViewById(R.id.message);
                message.setText("Voulez vous reprendre le film?");
                builder.setView(view);
                // The dialog is created before the button listeners so each ResumeDialogListener
                // receives the instance to act on. OK passes 0 and cancel passes 1.
                dialog = builder.create();
                Button cancelButton = view.findViewById(R.id.btn_cancel);
                cancelButton.setOnClickListener(new ResumeDialogListener(
                        this,
                        dialog,
                        1
                ));
                Button okButton = view.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new ResumeDialogListener(
                        this,
                        dialog,
                        0
                ));
                dialog.show();
            } else {
                /* START Player */
                ((PlayerFragment) this.playerFragment).setSource(
                        2,
                        this.movie.url
                );
                ((PlayerFragment) this.playerFragment).onResume();
            }
        } else {
            // apply() writes asynchronously: the flag is visible in memory at once but may reach
            // disk later.
            Global.preferencesEditor.putBoolean(
                    "movie_started_" + this.movie.id,
                    true
            );
            Global.preferencesEditor.apply();
            /* START Player */
            ((PlayerFragment) this.playerFragment).setSource(
                    2,
                    this.movie.url
            );
            ((PlayerFragment) this.playerFragment).onResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            {
                // Toggles play and pause by the current state. The info bar is shown even when no
                // fragment exists.
                if (this.playerFragment != null)
                {
                    if (((PlayerFragment) this.playerFragment).isPlaying())
                        ((PlayerFragment) this.playerFragment).pause();
                    else
                        ((PlayerFragment) this.playerFragment).play();
                }
                this.showInfoBar();
                return true;
            }
            // The play and pause keys act only when they change the state, and neither shows the
            // info bar.
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            {
                if (
                        this.playerFragment != null &&
                        !((PlayerFragment) this.playerFragment).isPlaying()
                )
                    ((PlayerFragment) this.playerFragment).play();
                return true;
            }
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            {
                if (
                        this.playerFragment != null &&
                        ((PlayerFragment) this.playerFragment).isPlaying()
                )
                    ((PlayerFragment) this.playerFragment).pause();
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT:
            {
                // Seeking happens only while playing; a paused player ignores the step, but the
                // bar is still shown. The new position is not bounded here. Example: at 10 s, LEFT
                // requests 10000 - 15000 = -5000 ms.
                if (
                        this.playerFragment != null &&
                        ((PlayerFragment) this.playerFragment).isPlaying()
                )
                {
                    ((PlayerFragment) this.playerFragment).setPosition(
                            ((PlayerFragment) this.playerFragment).getCurrentPosition() - 15 * 1000
                    );
                }
                this.showInfoBar();
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            {
                if (
                    this.playerFragment != null &&
                    ((PlayerFragment) this.playerFragment).isPlaying()
                )
                {
                    ((PlayerFragment) this.playerFragment).setPosition(
                            ((PlayerFragment) this.playerFragment).getCurrentPosition() + 15 * 1000
                    );
                }
                this.showInfoBar();
                return true;
            }
            // Stop reaches the fragment only while it is playing.
            case KeyEvent.KEYCODE_MEDIA_STOP:
            {
                if (
                        this.playerFragment != null &&
                        ((PlayerFragment) this.playerFragment).isPlaying()
                )
                    ((PlayerFragment) this.playerFragment).stop();
                return true;
            }
            case KeyEvent.KEYCODE_INFO:
            {
                this.showInfoBar();
                return true;
            }
            // Keys not handled above, BACK included, go to the default handling.
            default:
            {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public void onPause()
    {
        // The position is saved only while playing, so a movie that was paused before leaving
        // keeps its earlier saved position. stop() runs either way, before super.onPause().
        if (this.playerFragment != null)
        {
            if (((PlayerFragment) this.playerFragment).isPlaying())
            {
                Global.preferencesEditor.putLong(
                        "movie_stopped_" + this.movie.id,
                        ((PlayerFragment) this.playerFragment).getCurrentPosition()
                );
                Global.preferencesEditor.apply();
            }
            ((PlayerFragment) this.playerFragment).stop();
        }
        super.onPause();
    }

}
