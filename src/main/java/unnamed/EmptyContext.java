package unnamed;

/**
 * Context with no elements: lookups find nothing, folds return the initial value, adding a
 * context gives that context and removing a key changes nothing.
 */
public final class EmptyContext implements ContextChain {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public ContextChain plus(final ContextChain context) {
        return context;
    }

    @Override
    public Object fold(final Object initial, final FoldOperation operation) {
        return initial;
    }

    @Override
    public ContextElement get(final ContextKey key) {
        return null;
    }

    @Override
    public ContextChain minusKey(final ContextKey key) {
        return this;
    }
}
