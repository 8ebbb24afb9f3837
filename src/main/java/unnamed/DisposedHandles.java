package unnamed;

/**
 * Shared handle that is already disposed, so dispose() does nothing.
 */
public final class DisposedHandles implements Disposer {
    public static final DisposedHandles INSTANCE = new DisposedHandles();

    @Override
    public void dispose() {
    }
}
