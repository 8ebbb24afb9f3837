package unnamed;

import java.io.Serializable;

/**
 * One entry of the home menu: 1 Live, 2 Movies, 3 Series, 12 Settings.
 */
public final class Bouquet implements Serializable {
    public final int id;
    public final String name;

    public Bouquet(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
