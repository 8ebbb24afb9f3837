/*
 * Holds app-wide static state shared by the player activities: login fields, SharedPreferences and
 * its editor, the player type for channels, episodes and movies, grid sizes and the favorites
 * store. Its static block fills the category list and loads the native library behind
 * getCountryFromTitle and stripTitle on first use of the class.
 */
package com.syrerix.xtream;

import android.content.SharedPreferences;

import unnamed.PlayerFragment;
import unnamed.AppDatabase;
import unnamed.LivePlayerFragment;
import unnamed.VodPlayerFragment;
import unnamed.BouquetList;
import unnamed.Bouquet;
import unnamed.VlcPlayerFragment;

public abstract class Global {
   public static final BouquetList categories = new BouquetList();
   public static int auth;
   public static String host = "";
   public static String password = "";
   public static String username = "";
   public static String message;
   public static String expiryDate;
   /**
    * Both start as null and must be assigned before saveStopPosition or EpisodePlayer.playEpisode
    * runs.
    */
   public static SharedPreferences preferences;
   public static SharedPreferences.Editor preferencesEditor;
   public static int playerType = 0;
   public static int episodePlayerType = 0;
   public static int currentYear;
   public static int moviePlayerType = 0;
   public static int moviesGridSize = 6;
   public static int seriesGridSize = 6;
   public static AppDatabase favoritesStore;
   public static final String defaultTitle = "";
   public static final String defaultImage = "";
   public static final String defaultUrl = "";

   public static native String getCountryFromTitle(String titleName);

   public static native String stripTitle(String title);

   /**
    * Episode 42 is stored under "episode_stopped_42", the key EpisodePlayer.playEpisode reads to
    * offer resuming.
    */
   public static void saveStopPosition(int episodeId, long time) {
      preferencesEditor.putLong("episode_stopped_" + episodeId, time);
      preferencesEditor.apply();
   }

   public static PlayerFragment createPlayerFragment() {
      PlayerFragment playerFragment;
      switch (playerType) {
         case 0:
            playerFragment = new VlcPlayerFragment();
            break;
         case 1:
            playerFragment = new LivePlayerFragment();
            break;
         case 2:
            playerFragment = new VodPlayerFragment();
            break;
         // Any other playerType returns null, which callers must check.
         default:
            playerFragment = null;
      }
      return playerFragment;
   }

   static {
      categories.add(new Bouquet(1, "Live"));
      categories.add(new Bouquet(2, "Movies"));
      categories.add(new Bouquet(3, "Series"));
      categories.add(new Bouquet(12, "Settings"));
      System.loadLibrary("native-lib");
   }
}
