package unnamed;

/**
 * SerieActivity's grid (see MovieAdapter).
 */
public final class SeriesAdapter extends MovieAdapter {
}
