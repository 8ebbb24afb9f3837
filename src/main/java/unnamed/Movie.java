/*
 * Serializable record of a movie, so it can be passed as the MOVIE Intent extra that IntentCompat
 * reads.
 */
package unnamed;

import java.io.Serializable;

public final class Movie implements Serializable {
    public int id;
    public String title;
    public String coverUrl;
    public String backdropUrl;
    public String url;
    public double rating;
    public String year;
    public String genre;
    public String cast;
    public String director;
    public String plot;
}
