package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A panel category of one type: 1 live, 2 movies, 3 series. A parent has a non-empty subMenuId
 * and its children in subCategories. items holds its movies or series, itemCount the number the
 * panel has of them, and channels its live streams.
 */
public final class Category implements Serializable {
    public int id;
    public String name;
    public int type;
    public String subMenuId = "";
    public final ArrayList<Category> subCategories = new ArrayList<>();
    public final ArrayList<ChannelItem> channels = new ArrayList<>();
    public final ArrayList items = new ArrayList();
    public int itemCount;
}
