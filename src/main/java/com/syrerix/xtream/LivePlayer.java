/*
 * Plays live channels of one category, with a left menu listing the channels and an info bar
 * showing the channel number, name, logo and cleared program-guide fields. onCreate fills the
 * channel list from the intent's category, through ContentLoadTask or from the favorites store,
 * and starts the first channel if the list already has items. playChannel builds a fresh player
 * fragment from Global.createPlayerFragment for each channel and swaps it into the video
 * container. The up and down keys step through the list, and showFullscreen hides the menu and
 * shows the info bar on a countdown.
 */
package com.syrerix.xtream;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;


import unnamed.IntentCompat;
import unnamed.ChannelAdapter;
import unnamed.OverlayTimer;
import unnamed.PlayerFragment;
import unnamed.ChannelItemClickListener;
import unnamed.ChannelItemLongClickListener;
import unnamed.Category;
import unnamed.ClickListener;
import unnamed.ContentLoadTask;
import unnamed.ChannelItem;
import unnamed.PlayerKeyListener;
import unnamed.PlayerTouchListener;
import unnamed.GestureListener;

public class LivePlayer extends AppCompatActivity {
   public static final int DEFAULT_CATEGORY = 0;
   public Fragment currentFragment = null;
   public Category selectedCategory = null;
   public ListView channelList;
   public LinearLayout leftMenu;
   /**
    * Index of the last channel playChannel started, or -1 before any. Key stepping uses the list's
    * selected position, not this field.
    */
   public int currentChannel = -1;
   public LinearLayout infoBar;
   public ChannelAdapter channelAdapter;
   public TextView categoryNameView;
   public TextView channelNameView;
   public TextView channelIndexView;
   public OverlayTimer hideTimer;
   public FrameLayout videoContainer;
   public View operationVolumeBrightness;
   public ImageView operationBg;
   public ImageView operationPercent;
   public AudioManager audioManager;
   public int maxVolume;
   public int startVolume = -1;
   public float brightness = -1.0F;
   public GestureDetector gestureDetector;
   public OverlayTimer volumeHintTimer;
   public ImageView channelLogoView;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.live_player);
      videoContainer = findViewById(R.id.videoContainer);
      leftMenu = findViewById(R.id.left_menu);
      channelList = findViewById(R.id.list_chn);
      infoBar = findViewById(R.id.info_bar);
      categoryNameView = findViewById(R.id.cat_name);
      channelNameView = findViewById(R.id.chn_name);
      channelIndexView = findViewById(R.id.chn_index);
      channelLogoView = findViewById(R.id.chn_logo);
      ViewGroup.LayoutParams leftMenuParams = leftMenu.getLayoutParams();
      // The menu takes half the screen width: 1920 pixels gives 960.
      leftMenuParams.width = getResources().getDisplayMetrics().widthPixels / 2;
      leftMenu.setLayoutParams(leftMenuParams);
      // Cancelled and restarted by showFullscreen, and cancelled when the menu is reopened by key.
      hideTimer = new OverlayTimer(this, 4400L, 400L, 0);
      channelAdapter = new ChannelAdapter(this);
      // From API 33 the Category comes through IntentCompat, otherwise from the "CATEGORY"
      // serializable extra. An id above 0 loads channels with ContentLoadTask and id 0 shows
      // favorites. A negative id or a missing category finishes the activity.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         selectedCategory = (Category) IntentCompat.getCategory(getIntent());
      } else {
         selectedCategory = (Category) getIntent().getSerializableExtra("CATEGORY");
      }
      if (selectedCategory == null) {
         finish();
      } else {
         if (selectedCategory.id > 0) {
            categoryNameView.setText(selectedCategory.name);
            new ContentLoadTask(this, 0).execute();
         } else if (selectedCategory.id == 0){
            categoryNameView.setText(R.string.favorites_live);
            // Favorites are read directly here, so the list can already hold items when it is
            // checked below.
            channelAdapter.items.addAll(Global.favoritesStore.getFavoriteChannels());
         } else {
            finish();
         }
      }
      channelList.setAdapter(channelAdapter);
      channelList.setOnItemClickListener(new ChannelItemClickListener(this, 0));
      channelList.setOnKeyListener(new PlayerKeyListener(this, 2));
      channelList.setOnItemLongClickListener(new ChannelItemLongClickListener(this));
      videoContainer.setOnClickListener(new ClickListener(this, 0));
      operationVolumeBrightness = findViewById(R.id.operation_volume_brightness);
      operationPercent = findViewById(R.id.operation_percent);
      operationBg = findViewById(R.id.operation_bg);
      audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
      maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      brightness = 0.5f;
      gestureDetector = new GestureDetector(this, new GestureListener(this,1));
      volumeHintTimer = new OverlayTimer(this, 1500L, 500L, 1);
      videoContainer.setOnTouchListener(new PlayerTouchListener(this, 1));
      // Startup leaves the menu visible, the info bar hidden and the channel list focused.
      leftMenu.setVisibility(View.VISIBLE);
      infoBar.setVisibility(View.GONE);
      channelList.requestFocus();
      // Channel 0 starts only if items exist at this point. With three favorites, row 0 is
      // selected, checked, scrolled into view and played.
      if (!channelAdapter.items.isEmpty()) {
         channelList.setSelection(0);
         channelList.setItemChecked(0, true);
         channelList.smoothScrollToPositionFromTop(0, 0, 100);
         playChannel(0);
      }
      new OverlayTimer(this, 300L, 300L, 2).start();
   }

   @Override
   public final boolean onKeyDown(int i, KeyEvent keyEvent) {
      // Up, down, the select keys (CENTER, ENTER, MENU) and INFO are handled here and consumed.
      // Every other key goes to the default handling.
      int keyCode = keyEvent.getKeyCode();
      if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
         if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_MENU) {
               if (keyCode != KeyEvent.KEYCODE_INFO) {
                  return super.onKeyDown(i, keyEvent);
               }
               // INFO only calls showFullscreen.
               showFullscreen();
               return true;
            } else {
               // With the menu visible, showFullscreen hides it only if a player exists. Otherwise
               // the info bar is dismissed and the menu reopens.
               if (leftMenu.getVisibility() == View.VISIBLE) {
                  showFullscreen();
               } else {
                  hideTimer.cancel();
                  infoBar.setVisibility(View.GONE);
                  leftMenu.setVisibility(View.VISIBLE);
                  leftMenu.requestFocus();
               }
               return true;
            }
         } else {
            if (leftMenu.getVisibility() != View.VISIBLE) {
               // Down plays the previous row by selected position. A position of 0, or -1 when
               // nothing is selected, does nothing, but the info bar is still shown.
               int checked = channelList.getSelectedItemPosition();
               if (checked > 0) {
                  int prev = checked - 1;
                  channelList.setSelection(prev);
                  channelList.setItemChecked(prev, true);
                  channelList.smoothScrollToPositionFromTop(prev, 0, 100);
                  playChannel(prev);
               }
               showFullscreen();
            }
            return true;
         }
      } else {
         if (leftMenu.getVisibility() != View.VISIBLE) {
            int count = channelList.getCount();
            // Up plays the next row. With no selection, getSelectedItemPosition gives -1, so next
            // is 0 and the first channel plays. At the last row nothing changes.
            int checked = channelList.getSelectedItemPosition();
            int next = checked + 1;
            if (next < count) {
               channelList.setSelection(next);
               channelList.setItemChecked(next, true);
               channelList.smoothScrollToPositionFromTop(next, 0, 100);
               playChannel(next);
            }
            showFullscreen();
         }
         return true;
      }
   }

   public final void playChannel(int checked) {
      // An empty list, a null item, or a null or empty url leave everything unchanged:
      // currentChannel keeps its old value and the previous fragment stays in place.
      if (channelAdapter.items.isEmpty()) {
         return;
      }
      ChannelItem selectedChannel = (ChannelItem) channelAdapter.items.get(checked);
      if (selectedChannel == null) {
         return;
      }
      String streamUrl = selectedChannel.url;
      if (streamUrl != null) {
         if (!streamUrl.isEmpty()) {
            // A new fragment is made for every channel and replaces the previous one in
            // videoContainer.
            currentFragment = (Fragment) Global.createPlayerFragment();
            getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.videoContainer, currentFragment).commit();
            ((PlayerFragment) currentFragment).setSource(1, selectedChannel.url);
            ((PlayerFragment) currentFragment).onResume();
            // The number shown counts from 1, so index 0 shows "1".
            channelIndexView.setText(String.valueOf(checked + 1));
            channelNameView.setText(Global.stripTitle(selectedChannel.name));
            // If the logo fails to load, default_stream is shown instead.
            Glide.with(this).load(selectedChannel.logo).error(R.drawable.default_stream).into(channelLogoView);
            currentChannel = checked;
            // The program-guide views are reset to "No epg available" and blanks on every channel
            // switch.
            ProgressBar epgProgress = findViewById(R.id.epg_progress);
            epgProgress.setProgress(0);
            TextView epgCurrentTitle = findViewById(R.id.epg_current_title);
            epgCurrentTitle.setText("No epg available");
            TextView epgCurrentTime = findViewById(R.id.epg_current_time);
            epgCurrentTime.setText("");
            TextView epgCurrentDelay = findViewById(R.id.epg_current_delay);
            epgCurrentDelay.setText("");
            TextView epgNextTitle = findViewById(R.id.epg_next_title);
            epgNextTitle.setText("");
            TextView epgNextTime = findViewById(R.id.epg_next_time);
            epgNextTime.setText("");
            TextView epgNextDelay = findViewById(R.id.epg_next_delay);
            epgNextDelay.setText("");
         }
      }
   }

   public final void showFullscreen() {
      // Cancelling first lets start() begin a new countdown. With no player the method only
      // cancels it, and the menu stays.
      hideTimer.cancel();
      if (currentFragment != null) {
         ((PlayerFragment) currentFragment).setAspectRatio(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
         leftMenu.setVisibility(View.GONE);
         infoBar.setVisibility(View.VISIBLE);
         hideTimer.start();
      }
   }
}
