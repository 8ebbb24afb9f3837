package unnamed;

import java.io.Serializable;

public final class Episode implements Serializable {
    public int id;
    public int season;
    public String title;
    public String url;
}
