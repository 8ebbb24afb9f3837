package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * EpisodePlayer's season list (see ChannelAdapter).
 */
public final class SeasonAdapter extends ChannelAdapter {
    public SeasonAdapter(AppCompatActivity activity) {
        super(activity);
    }
}
