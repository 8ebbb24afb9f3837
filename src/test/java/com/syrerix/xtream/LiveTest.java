/*
 * Drives LivePlayer on the News category (id 1, type 1) the way a remote and a finger would: the
 * first channel loading and playing, full-screen toggles with the centre key, volume and
 * brightness drags, up and down zapping, long-press favorites, and the helpers that take the
 * country tag off a title. news() logs in first and returns only once channel 0 is current, so
 * each test starts from the same channel.
 */
package com.syrerix.xtream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import unnamed.Category;
import unnamed.ChannelItem;
import unnamed.VlcPlayerFragment;

public class LiveTest extends AppTest {
    static LivePlayer news() {
        home();
        Category news = new Category();
        news.id = 1;
        news.name = "News";
        news.type = 1;
        LivePlayer live = open(LivePlayer.class, "CATEGORY", news);
        // waitFor runs the looper until currentChannel becomes 0, which happens only after the
        // list has loaded.
        waitFor(() -> live.currentChannel == 0);
        return live;
    }

    @Test
    public void aCategoryLoadsAndItsFirstChannelPlays() {
        LivePlayer live = news();
        // The focus reaches the list through the looper, so it is waited for rather than checked
        // at once.
        waitFor(live.channelList::hasFocus);
        assertEquals(4, live.channelAdapter.getCount());
        assertEquals("1", text(live, R.id.chn_index));
        assertEquals("TF1 HD", text(live, R.id.chn_name));
        assertEquals("No epg available", text(live, R.id.epg_current_title));
        VlcPlayerFragment player = (VlcPlayerFragment) live.currentFragment;
        waitFor(player::isPlaying);
        // Live URLs are built as host/live/user/password/stream id: here demo, demo and stream
        // 101.
        assertEquals(panel.url() + "/live/demo/demo/101", player.mediaUrl);

        // Centre shows the channel full screen; the info bar goes by itself, centre brings the menu back.
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, live.leftMenu.getVisibility());
        assertEquals(View.VISIBLE, live.infoBar.getVisibility());
        // The info bar hides on a timer, so the looper's clock has to run for it to go.
        waitFor(() -> live.infoBar.getVisibility() == View.GONE);
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, live.leftMenu.getVisibility());

        // A click on another row plays it; a click on the playing row shows it full screen.
        live.channelList.performItemClick(null, 2, 2);
        // The row at position 2, the third, is BBC One; clicking it switches the playing channel.
        assertEquals("BBC One", text(live, R.id.chn_name));
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // With the list focused, Right also hides the menu, like the centre key on the playing
        // row.
        live.channelList.requestFocus();
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.GONE, live.leftMenu.getVisibility());
    }

    @Test
    public void dragsOnTheVideoSetTheVolumeOnTheRightAndTheBrightnessOnTheLeft() {
        LivePlayer live = news();
        // The menu is hidden first, as in full screen, before the drags on the video.
        live.leftMenu.setVisibility(View.GONE);
        View screen = live.getWindow().getDecorView();
        int width = screen.getWidth();
        int height = screen.getHeight();
        int volume = live.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Right side, dragged from three quarters down to one quarter: the upward drag raises the
        // volume.
        drag(live.videoContainer, width * 3 / 4, height * 3 / 4, height / 4);
        assertTrue(live.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        // startVolume ends up equal to the volume the gesture set.
        assertEquals(live.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), live.startVolume);
        assertEquals(View.VISIBLE, live.operationVolumeBrightness.getVisibility());
        waitFor(() -> live.operationVolumeBrightness.getVisibility() == View.GONE);
        // Left side, dragged down over half the height, lowers the brightness to its floor of
        // 0.01.
        drag(live.videoContainer, width / 4, height / 4, height * 3 / 4);
        assertEquals(0.01f, live.getWindow().getAttributes().screenBrightness, 0);
        assertEquals(0.01f, live.brightness, 0);
        // A tap is a click on the video: it brings the menu back.
        tap(live.videoContainer);
        waitFor(() -> live.leftMenu.getVisibility() == View.VISIBLE);
    }

    /**
     * Sends a down event, ten evenly spaced moves 10 ms apart and an up event; from 600 to 200 the
     * moves land at 560, 520 and so on down to 200.
     */
    static void drag(View view, int x, int fromY, int toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Integer division rounds each step toward zero, so uneven distances land a few pixels
            // short until the last move, which is exact.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    @Test
    public void upAndDownZapWithinTheList() {
        LivePlayer live = news();
        press(live, KeyEvent.KEYCODE_INFO);
        // The list doesn't wrap: Down on the first channel stays at 0.
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, live.currentChannel);
        // Four presses of Up from 0 stop at the last index, 3, rather than wrapping round to 0.
        for (int i = 1; i <= 4; i++) {
            press(live, KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(3, live.currentChannel);
        assertEquals("4", text(live, R.id.chn_index));
        assertEquals("Euronews", text(live, R.id.chn_name));
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2, live.currentChannel);
    }

    @Test
    public void aLongPressKeepsTheChannelInTheFavorites() {
        LivePlayer live = news();
        // A long press on row 1, France 2, adds it to the favorites; the same press in the
        // favorites list removes it again.
        live.channelList.getOnItemLongClickListener().onItemLongClick(live.channelList, null, 1, 1);
        ChannelItem france2 = (ChannelItem) live.channelAdapter.items.get(1);
        assertTrue(Global.favoritesStore.isFavoriteChannel(france2));
        // An empty Category, id 0, opens the live favorites.
        LivePlayer favorites = open(LivePlayer.class, "CATEGORY", new Category());
        assertEquals(1, favorites.channelAdapter.getCount());
        assertEquals("France 2", text(favorites, R.id.chn_name));
        favorites.channelList.getOnItemLongClickListener().onItemLongClick(favorites.channelList, null, 0, 0);
        assertFalse(Global.favoritesStore.isFavoriteChannel(france2));
    }

    @Test
    public void theCountryTagComesOffTheName() {
        // Prefixes such as "FR:", "FR|" and "|UK|" are removed; a title without one comes back
        // unchanged.
        assertEquals("TF1 HD", Global.stripTitle("FR: TF1 HD"));
        assertEquals("TF1 HD", Global.stripTitle("FR| TF1 HD"));
        assertEquals("BBC One", Global.stripTitle("|UK| BBC One"));
        assertEquals("Euronews", Global.stripTitle("Euronews"));
        assertEquals("FR", Global.getCountryFromTitle("FR: TF1 HD"));
        assertEquals("UK", Global.getCountryFromTitle("|UK| BBC One"));
        assertEquals("", Global.getCountryFromTitle("Euronews"));
        // Not every text before a colon is a country: "Channel 4: News" yields an empty country.
        assertEquals("", Global.getCountryFromTitle("Channel 4: News"));
    }
}
