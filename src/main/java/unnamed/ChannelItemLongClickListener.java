package unnamed;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syrerix.xtream.Global;
import com.syrerix.xtream.LivePlayer;

/**
 * A long press on a channel adds it to the favorite channels, or removes it when it is one.
 */
public final class ChannelItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final LivePlayer activity;

    public ChannelItemLongClickListener(LivePlayer activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelItem channel = (ChannelItem) activity.channelAdapter.items.get(position);
        if (Global.favoritesStore.isFavoriteChannel(channel)) {
            Global.favoritesStore.database.delete("fav_channels", "id=?", new String[]{String.valueOf(channel.id)});
            Toast.makeText(activity, "Channel removed from favorites", Toast.LENGTH_SHORT).show();
        } else {
            ContentValues values = new ContentValues();
            values.put("id", channel.id);
            values.put("name", channel.name);
            values.put("logo", channel.logo);
            values.put("url", channel.url);
            Global.favoritesStore.database.insert("fav_channels", null, values);
            Toast.makeText(activity, "Channel added to favorites", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
