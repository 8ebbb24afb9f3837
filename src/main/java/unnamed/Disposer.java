package unnamed;

public interface Disposer {
    void dispose();
}
