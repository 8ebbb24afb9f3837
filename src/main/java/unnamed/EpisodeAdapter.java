package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * EpisodePlayer's episode list (see ChannelAdapter).
 */
public final class EpisodeAdapter extends ChannelAdapter {
    public EpisodeAdapter(AppCompatActivity activity) {
        super(activity);
    }
}
