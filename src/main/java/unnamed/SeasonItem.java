package unnamed;

import java.io.Serializable;

/**
 * One entry of EpisodePlayer's season list; season 0 stands for all seasons.
 */
public final class SeasonItem implements Serializable {
    public int season;
    public String name;
}
