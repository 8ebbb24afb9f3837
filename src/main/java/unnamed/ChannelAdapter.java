package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.syrerix.xtream.R;

import java.util.ArrayList;

/**
 * Rows of LivePlayer's channel list: number, name and logo. EpisodeAdapter and SeasonAdapter show
 * EpisodePlayer's episodes and seasons with it, by title or name alone.
 */
public class ChannelAdapter extends BaseAdapter {
    public final ArrayList items = new ArrayList();
    public final AppCompatActivity activity;

    public ChannelAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item, parent, false);
        }
        TextView name = view.findViewById(R.id.name);
        ImageView logo = view.findViewById(R.id.logo);
        Object item = items.get(position);
        logo.setVisibility(item instanceof ChannelItem ? View.VISIBLE : View.GONE);
        if (item instanceof ChannelItem) {
            ChannelItem channel = (ChannelItem) item;
            name.setText((position + 1) + "  " + channel.name);
            Glide.with(activity).load(channel.logo).error(R.drawable.default_stream).into(logo);
        } else {
            name.setText(item instanceof Episode ? ((Episode) item).title : ((SeasonItem) item).name);
        }
        return view;
    }
}
