package unnamed;

/**
 * One-argument callback that can also be cancelled. getState() reports state, which stays null
 * until whoever installs the callback assigns it.
 */
public abstract class FunctionBase {
    public CompletionState state;

    public abstract Object invoke(Object o);

    public abstract void cancel(Throwable cause);

    public final CompletionState getState() {
        return state;
    }
}
