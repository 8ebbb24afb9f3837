package unnamed;

import java.io.Serializable;

public final class ChannelItem implements Serializable {
    public int id;
    public String name;
    public String logo;
    public String url;
}
