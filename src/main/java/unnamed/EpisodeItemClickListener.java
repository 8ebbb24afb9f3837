package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syrerix.xtream.EpisodePlayer;

import java.util.ArrayList;

/**
 * Clicks on EpisodePlayer's lists. An episode (kind 0) plays, or shows the playing one full
 * screen. A season (kind 1) narrows the episode list to its episodes, "ALL" (season 0) to all;
 * the playing episode stays listed, so currentIndex keeps pointing at it.
 */
public final class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    public final EpisodePlayer activity;
    public final int kind;

    public EpisodeItemClickListener(EpisodePlayer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 0) {
            if (position == activity.currentIndex) {
                activity.toggleControls(true);
            } else {
                activity.playEpisode(position);
            }
            return;
        }
        ArrayList items = activity.episodeAdapter.items;
        Object playing = activity.currentIndex >= 0 ? items.get(activity.currentIndex) : null;
        int season = activity.seasonItems.get(position).season;
        items.clear();
        for (Episode episode : activity.series.episodes) {
            if (season == 0 || episode.season == season || episode == playing) {
                items.add(episode);
            }
        }
        activity.episodeAdapter.notifyDataSetChanged();
        activity.currentIndex = items.indexOf(playing);
    }
}
