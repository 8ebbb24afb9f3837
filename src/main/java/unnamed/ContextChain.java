package unnamed;

public interface ContextChain {
    ContextChain plus(ContextChain context);

    Object fold(Object initial, FoldOperation operation);

    ContextElement get(ContextKey key);

    ContextChain minusKey(ContextKey key);
}
