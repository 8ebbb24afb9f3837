package unnamed;

public abstract class AbstractContextElement implements ContextElement {
    public final ContextKey key;

    public AbstractContextElement(final ContextKey key) {
        this.key = key;
    }
}
