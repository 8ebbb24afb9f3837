package unnamed;

/**
 * The video of a player screen: setSource records what to play, which plays from the next
 * onResume; times are in milliseconds. VlcPlayerFragment plays through LibVLC,
 * LivePlayerFragment through ExoPlayer 2 and VodPlayerFragment through Media3.
 */
public interface PlayerFragment {
    long getCurrentPosition();

    boolean isPlaying();

    long getDuration();

    void setPosition(long position);

    void setAspectRatio(int aspectWidth, int aspectHeight);

    void play();

    void pause();

    void stop();

    void setCallback(PlayerCallback callback);

    void setSource(int index, String url);

    void onResume();
}
