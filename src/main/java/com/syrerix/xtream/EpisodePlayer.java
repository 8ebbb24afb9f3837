/*
 * Lets the user pick an episode of one series from a left menu and plays it in a player fragment
 * placed in the video container. onCreate builds the season list from the episodes' season
 * numbers, fills the episode list with every episode and shows the menu; nothing plays until
 * playEpisode is called with an index into the episode adapter. playEpisode and onPause store the
 * playing position through Global.saveStopPosition, and playEpisode reads the started and stopped
 * preference keys to decide whether to offer resuming. Key and back presses move between the menu,
 * the info bar and bare video, while the remote's arrows step episodes or seek by 15,000.
 */
package com.syrerix.xtream;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import unnamed.IntentCompat;
import unnamed.Series;
import unnamed.PlayerFragment;
import unnamed.TextFormat;
import unnamed.Episode;
import unnamed.EpisodeAdapter;
import unnamed.EpisodePlayerClickListener;
import unnamed.LivePlayerFragment;
import unnamed.SeekBarListener;
import unnamed.PlayerCallback;
import unnamed.VodPlayerFragment;
import unnamed.EpisodeResumeDialogListener;
import unnamed.HideCountDownTimer;
import unnamed.EpisodeItemClickListener;
import unnamed.PlayerKeyListener;
import unnamed.PlayerTouchListener;
import unnamed.SeasonItem;
import unnamed.GestureListener;
import unnamed.SeasonAdapter;
import unnamed.VlcPlayerFragment;

/**
 * Plays the episodes of one Series. The left menu holds the season and episode lists, and the info
 * bar holds time, progress and play controls.
 */
public class EpisodePlayer extends AppCompatActivity {
  /**
   * Row checked in the season list at startup, which is the "ALL" entry added first in onCreate.
   */
  public static final int DEFAULT_INDEX = 0;
  public TextView episodeNameView;
  public ListView seasonList;
  public TextView currentTimeView;
  public TextView durationView;
  public ImageView playButton;
  public Fragment currentFragment;
  public TextView titleView;
  public FrameLayout videoContainer;
  public LinearLayout leftMenu;
  public ListView episodeList;
  public LinearLayout infoBar;
  /**
   * Started only by toggleControls(true) and cancelled by hideInfoBar and toggleControls, so each
   * new showing of the info bar begins from a cancelled countdown.
   */
  public HideCountDownTimer hideTimer;
  /**
   * "ALL" comes first, then one entry for each new season number met while scanning the episodes;
   * onCreate copies these into seasonAdapter.
   */
  public final ArrayList<SeasonItem> seasonItems = new ArrayList<>();
  public Series series;
  public EpisodeAdapter episodeAdapter;
  public SeasonAdapter seasonAdapter;
  /**
   * Index into episodeAdapter.items of the episode now playing. It stays -1 until playEpisode
   * runs, and the up and down keys check it so they cannot step episodes before one is chosen.
   */
  public int currentIndex = -1;
  public ImageView episodeLogo;
  public View operationVolumeBrightness;
  public ImageView operationBg;
  public ImageView operationPercent;
  public AudioManager audioManager;
  public int maxVolume;
  public int startVolume = -1;
  public float brightness = -1f;
  public GestureDetector gestureDetector;
  public HideCountDownTimer volumeHintTimer;
  public SeekBar progressBar;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // From API 33 the Series is read through IntentCompat; older versions read the "SERIE"
    // serializable extra. Without a Series the activity closes before any layout is set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      series = (Series) IntentCompat.getSerie(getIntent());
    } else {
      series = (Series) getIntent().getSerializableExtra("SERIE");
    }
    if (series == null) {
      finish();
      return;
    }
    setContentView(R.layout.episode_player);
    videoContainer = findViewById(R.id.videoContainer);
    leftMenu = findViewById(R.id.left_menu);
    episodeList = findViewById(R.id.list_episode);
    seasonList = findViewById(R.id.list_season);
    infoBar =  findViewById(R.id.info_bar);
    currentTimeView = findViewById(R.id.tvVideoCurrent);
    // The time labels and progress bar are cleared so that nothing shows before an episode plays.
    currentTimeView.setText("");
    durationView = findViewById(R.id.tvVideoDuration);
    durationView.setText("");
    progressBar = findViewById(R.id.sbPlayerProgress);
    progressBar.setProgress(0);
    titleView = findViewById(R.id.title);
    episodeNameView = findViewById(R.id.episode_name);
    episodeLogo = findViewById(R.id.episode_logo);
    Glide.with(this).load(series.cover).into(episodeLogo);
    hideTimer = new HideCountDownTimer(this, 3600L, 300L, 0);
    titleView.setText(series.title);
    episodeAdapter = new EpisodeAdapter(this);
    episodeList.setAdapter(episodeAdapter);
    episodeList.requestFocus();
    // One listener class serves both lists and tells them apart by its second argument: 0 for
    // episodes and 1 for seasons. The key listeners use 1 and 0 in the same way.
    episodeList.setOnItemClickListener(new EpisodeItemClickListener(this, 0));
    seasonList.setOnItemClickListener(new EpisodeItemClickListener(this, 1));
    seasonList.setOnKeyListener(new PlayerKeyListener(this, 0));
    episodeList.setOnKeyListener(new PlayerKeyListener(this, 1));
    // The click listeners also share one class and are told apart by the number: 2 for the video
    // surface, 3 for previous, 0 for next and 1 for play.
    videoContainer.setOnClickListener(new EpisodePlayerClickListener(this, 2));
    operationVolumeBrightness = this.findViewById(R.id.operation_volume_brightness);
    operationPercent = this.findViewById(R.id.operation_percent);
    operationBg = this.findViewById(R.id.operation_bg);
    audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    brightness = 0.5f;
    gestureDetector = new GestureDetector(this, new GestureListener(this, 0));
    volumeHintTimer = new HideCountDownTimer(this, 1500L, 500L, 1);

    videoContainer.setOnTouchListener(new PlayerTouchListener(this, 0));
    findViewById(R.id.btnPrev).setOnClickListener(new EpisodePlayerClickListener(this, 3));
    findViewById(R.id.btnNext).setOnClickListener(new EpisodePlayerClickListener(this, 0));
    playButton = findViewById(R.id.btnPlay);
    playButton.setOnClickListener(new EpisodePlayerClickListener(this, 1));
    progressBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
    // The "ALL" entry uses season 0, below any real season number, so the loop below never adds a
    // second entry for it.
    SeasonItem seasonItem = new SeasonItem();
    seasonItem.season = 0;
    seasonItem.name = "ALL";
    seasonItems.add(seasonItem);
    // Running maximum: an entry is added only when an episode's season is above every season seen
    // so far. Seasons 1,1,2,3 give ALL, S 1, S 2, S 3, while seasons 1,2,1 give ALL, S 1, S 2 with
    // no repeat.
    int season = 0;
    for (int i = 0; i < series.episodes.size(); i++) {
      Episode episode = (Episode) series.episodes.get(i);
      if (episode.season > season) {
        season = episode.season;
        SeasonItem seasonItem1 = new SeasonItem();
        seasonItem1.season = season;
        seasonItem1.name = TextFormat.concat("S ", season);
        seasonItems.add(seasonItem1);
      }
    }
    seasonAdapter = new SeasonAdapter(this);
    seasonAdapter.items.addAll(seasonItems);
    seasonList.setAdapter(seasonAdapter);
    seasonList.setSelection(DEFAULT_INDEX);
    seasonList.setItemChecked(DEFAULT_INDEX, true);
    // The episode list starts with every episode, which matches "ALL" being checked at
    // DEFAULT_INDEX.
    episodeAdapter.items.addAll(series.episodes);
    episodeAdapter.notifyDataSetChanged();
    episodeList.requestFocus();
    // Startup ends with the info bar hidden, no countdown running and the left menu visible and
    // focused, because no episode is playing yet.
    hideInfoBar();
    hideTimer.cancel();
    this.infoBar.setVisibility(View.GONE);
    this.leftMenu.setVisibility(View.VISIBLE);
    this.leftMenu.requestFocus();
  }

  @Override
  public final void onBackPressed() {
    // Back peels off one layer at a time while a player exists: first the menu, then the info bar,
    // then the activity.
    if (currentFragment != null) {
      if (leftMenu.getVisibility() == View.VISIBLE) {
        // currentFragment is not null here, so toggleControls hides the menu and shows the info
        // bar with its countdown.
        toggleControls(true);
      } else if (infoBar.getVisibility() == View.VISIBLE) {
        hideInfoBar();
      } else {
        super.onBackPressed();
      }
    } else {
      // With no player, back leaves at once even if the menu is showing.
      super.onBackPressed();
    }
  }

  /**
   * The countdown is cancelled so it does not keep running after the bar has been hidden directly.
   */
  public final void hideInfoBar() {
    hideTimer.cancel();
    infoBar.setVisibility(View.GONE);
  }

  /**
   * With a player, the menu is hidden and the info bar shown, and the countdown starts only when
   * timer is true. With no player, the menu is shown and focused instead, and timer is ignored.
   */
  public final void toggleControls(boolean timer) {
    hideTimer.cancel();
    if (currentFragment != null) {
      leftMenu.setVisibility(View.GONE);
      infoBar.setVisibility(View.VISIBLE);
      if (timer) {
        hideTimer.start();
      }
    } else {
      infoBar.setVisibility(View.GONE);
      leftMenu.setVisibility(View.VISIBLE);
      leftMenu.requestFocus();
    }
  }

  @Override
  public final boolean onKeyDown(int i, KeyEvent keyEvent) {
    // The key code is read from the event; the first parameter is only passed on to super. ENTER
    // and MENU skip every nested check and reach the menu toggle at the end, MEDIA_STOP reaches
    // the stop block, and INFO reaches the else branch.
    int keyCode = keyEvent.getKeyCode();
    if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_MENU) {
      if (keyCode != KeyEvent.KEYCODE_MEDIA_STOP) {
        if (keyCode != KeyEvent.KEYCODE_INFO) {
          if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // Play and pause act only when the player state differs, and the key is consumed even
            // when no player exists.
            if (currentFragment != null && !((PlayerFragment) currentFragment).isPlaying()) {
              ((PlayerFragment) currentFragment).play();
            }
            return true;
          }
          if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (currentFragment != null && ((PlayerFragment) currentFragment).isPlaying()) {
              ((PlayerFragment) currentFragment).pause();
            }
            return true;
          }
          // The arrow cases act only while the menu is hidden. With the menu visible they break
          // out to the default handling below.
          switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
              // Up moves to the next index. With currentIndex 2 and 5 items it plays index 3; at
              // index 4 nothing happens, but the key is still consumed.
              if (leftMenu.getVisibility() != View.VISIBLE) {
                if (currentIndex != -1) {
                  int count = episodeList.getCount();
                  int next = currentIndex + 1;
                  if (next < count) {
                    episodeList.setSelection(next);
                    episodeList.setItemChecked(next, true);
                    playEpisode(next);
                  }
                }
                return true;
              }
              break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
              if (leftMenu.getVisibility() != View.VISIBLE) {
                // Down plays the previous index. currentIndex 0, or -1 before any episode, fails
                // prev > 0 and does nothing.
                int prev = currentIndex;
                if (prev > 0) {
                  int prev2 = prev - 1;
                  episodeList.setSelection(prev2);
                  episodeList.setItemChecked(prev2, true);
                  playEpisode(prev2);
                }
                return true;
              }
              break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
              if (leftMenu.getVisibility() != View.VISIBLE) {
                if (currentFragment != null) {
                  // The target is clamped at 0: from 10,000 the target is -5,000, so
                  // setPosition(0) is used.
                  long position = ((PlayerFragment) currentFragment).getCurrentPosition() - 15 * 1000L;
                  if (position < 0) {
                    position = 0;
                  }
                  ((PlayerFragment) currentFragment).setPosition(position);
                  toggleControls(true);
                }
                return true;
              }
              break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
              if (leftMenu.getVisibility() != View.VISIBLE) {
                if (currentFragment != null) {
                  long position = ((PlayerFragment) currentFragment).getCurrentPosition() + 15 * 1000L;
                  // A forward seek happens only before the end. From 100,000 with a duration of
                  // 110,000 the target of 115,000 is refused, but the controls are still shown.
                  if (position < ((PlayerFragment) currentFragment).getDuration()) {
                    ((PlayerFragment) currentFragment).setPosition(position);
                  }
                  toggleControls(true);
                }
                return true;
              }
              break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
              // Center toggles play and pause whether or not the menu is visible, and is consumed
              // even with no player.
              if (currentFragment != null) {
                if (((PlayerFragment) currentFragment).isPlaying()) {
                  ((PlayerFragment) currentFragment).pause();
                } else {
                  ((PlayerFragment) currentFragment).play();
                }
                toggleControls(true);
              }
              return true;
            default:
              break;
          }
        } else {
          // INFO shows the controls with their countdown and then still passes the key to the
          // default handling.
          toggleControls(true);
        }
        return super.onKeyDown(i, keyEvent);
      }
      // Stop is called only while playing, and the key is consumed either way.
      if (currentFragment != null && ((PlayerFragment) currentFragment).isPlaying()) {
        ((PlayerFragment) currentFragment).stop();
      }
      return true;
    }
    // ENTER or MENU with the menu visible hides it only when a player exists; otherwise the menu
    // stays. With the menu hidden, the info bar is dismissed and the menu reopens with episode
    // focus.
    if (leftMenu.getVisibility() == View.VISIBLE) {
      if (currentFragment != null) {
        leftMenu.setVisibility(View.GONE);
        toggleControls(true);
      }
    } else {
      hideInfoBar();
      leftMenu.setVisibility(View.VISIBLE);
      // Both lists scroll back to their checked rows so the reopened menu shows the current season
      // and episode.
      seasonList.setSelection(seasonList.getCheckedItemPosition());
      episodeList.setSelection(episodeList.getCheckedItemPosition());
      episodeList.requestFocus();
    }
    return true;
  }

  /**
   * selected must be a valid index into episodeAdapter.items. When a player already exists,
   * currentIndex must be one too, because it is read before being replaced.
   */
  public final void playEpisode(int selected) {
    // The outgoing episode is saved with its position if playing and with 0 otherwise. A paused
    // episode therefore ends up with a stop of 0 and is later played from the start with no resume
    // offer.
    if (currentFragment != null) {
      Episode currentEpisode = (Episode) episodeAdapter.items.get(currentIndex);
      if (currentEpisode != null) {
        if (((PlayerFragment) currentFragment).isPlaying()) {
          Global.saveStopPosition(currentEpisode.id, ((PlayerFragment) currentFragment).getCurrentPosition());
        } else {
          Global.saveStopPosition(currentEpisode.id, 0);
        }
      }
    }
    Episode selectedEpisode = (Episode) episodeAdapter.items.get(selected);
    if (selectedEpisode == null) {
      return;
    }
    Fragment fragment = null;
    PlayerFragment playerFragment = null;
    // Global.episodePlayerType picks the fragment class. The new fragment replaces whatever was in
    // videoContainer, so each switch starts from a fresh player.
    switch(Global.episodePlayerType) {
      case 0:
        playerFragment = new VlcPlayerFragment();
        fragment = (Fragment) playerFragment;
        break;
      case 1:
        playerFragment = new LivePlayerFragment();
        fragment = (Fragment) playerFragment;
        break;
      case 2:
        playerFragment = new VodPlayerFragment();
        fragment = (Fragment) playerFragment;
        break;
    }
    this.currentFragment = fragment;
    if (currentFragment != null) {
      playerFragment.setCallback(new PlayerCallback(this, 0));
    }
    getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.videoContainer, currentFragment).commit();
    hideInfoBar();
    episodeNameView.setText(selectedEpisode.title);
    // currentIndex changes only after the outgoing episode has been saved above.
    currentIndex = selected;
    int episodeId = selectedEpisode.id;
    // The keys are built from the episode id: id 42 uses "episode_started_42" and
    // "episode_stopped_42". If the episode was started before and a stop above 0 is stored, a
    // dialog is shown and its two button listeners get the episode and dialog, so playback is
    // started there, not here. A stored 0 plays from the start.
    if (Global.preferences.getBoolean("episode_started_" + episodeId, false)) {
      long stopped = Global.preferences.getLong("episode_stopped_" + episodeId, 0);
      if (stopped > 0) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.resume_dialog, null);
        TextView message = dialogLayout.findViewById(R.id.message);
        message.setText("Voulez vous reprendre l'épisode?");
        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();
        dialogLayout.findViewById(R.id.btn_cancel)
            .setOnClickListener(new EpisodeResumeDialogListener(this, selectedEpisode, dialog, 0));
        dialogLayout.findViewById(R.id.btn_ok)
            .setOnClickListener(new EpisodeResumeDialogListener(this, selectedEpisode, dialog, 1));
        dialog.show();
      } else {
        ((PlayerFragment) currentFragment).setSource(3, selectedEpisode.url);
        ((PlayerFragment) currentFragment).onResume();
      }
    } else {
      // A first viewing is marked as started before playback. apply() writes the preferences
      // asynchronously.
      Global.preferencesEditor.putBoolean("episode_started_" + episodeId, true);
      Global.preferencesEditor.apply();
      ((PlayerFragment) currentFragment).setSource(3, selectedEpisode.url);
      ((PlayerFragment)currentFragment).onResume();
    }
  }

  @Override
  public final void onPause() {
    // Only a playing episode has its position saved. Unlike playEpisode, nothing is written when
    // paused, so the last stored stop stays. The player is stopped before super.onPause.
    if (currentFragment != null) {
      if (((PlayerFragment) currentFragment).isPlaying()) {
        Episode episode = (Episode) episodeAdapter.items.get(currentIndex);
        if (episode != null) {
          Global.saveStopPosition(episode.id, ((PlayerFragment) currentFragment).getCurrentPosition());
        }
      }
      ((PlayerFragment) currentFragment).stop();
    }
    super.onPause();
  }
}
