package unnamed;

/**
 * Task that can be cancelled. parent is untyped; callers cast it to the type they need.
 * parentHandle stays null until assigned.
 */
public abstract class CancellableTask {
    public final Object parent;
    public Disposer parentHandle;

    public CancellableTask(final Object parent) {
        this.parent = parent;
    }

    public abstract boolean isCompleted();

    public abstract void cancelImpl(Throwable cause);
}
