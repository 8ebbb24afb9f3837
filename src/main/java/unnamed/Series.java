/*
 * Serializable record of one series: text details, a rating and an episode list that starts empty
 * and is final, so it is filled in place.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class Series implements Serializable {
    public int id;
    public String title;
    public String cover;
    public String backdrop;
    public double rating;
    public String year;
    public String genre;
    public String cast;
    public String director;
    public String plot;
    public final ArrayList<Episode> episodes = new ArrayList<>();
}
