package unnamed;

/**
 * Hears a player's time and length, in milliseconds.
 */
public interface PlaybackListener {
    void onTimeChanged(long time, long length);
}
