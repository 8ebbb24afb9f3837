package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.xtream.LivePlayer;
import com.syrerix.xtream.R;

/**
 * Row clicks: kind 0 plays LivePlayer's channel, or shows the playing one full screen; kind 1
 * shows the settings section of that row.
 */
public final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    public final AppCompatActivity activity;
    public final int kind;

    public ChannelItemClickListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 1) {
            ((SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content)).showSection(position);
            return;
        }
        LivePlayer player = (LivePlayer) activity;
        if (position == player.currentChannel) {
            player.showFullscreen();
        } else {
            player.playChannel(position);
        }
    }
}
