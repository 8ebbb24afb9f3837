/*
 * Plays one stream whose address comes from the "url" intent extra, using the player fragment that
 * Global.createPlayerFragment builds for the current player type, placed in the video container.
 */
package com.syrerix.xtream;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import unnamed.PlayerFragment;

public class ChannelPlayer
  extends AppCompatActivity
{
  public Fragment playerFragment;
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.channel_player);
    String url = getIntent().getStringExtra("url");
    PlayerFragment createPlayerFragment = Global.createPlayerFragment();
    playerFragment = (Fragment) createPlayerFragment;
    // A player type outside 0 to 2 gives null, so the screen stays empty and nothing plays.
    if (createPlayerFragment == null) {
      return;
    }
    getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.videoContainer, playerFragment).commit();
    ((PlayerFragment) playerFragment).setSource(1, url);
    ((PlayerFragment) playerFragment).onResume();
  }
}
