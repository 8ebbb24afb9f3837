package unnamed;

public interface ContextKey {
}
