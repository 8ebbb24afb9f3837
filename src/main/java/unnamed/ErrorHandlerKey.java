package unnamed;

public final class ErrorHandlerKey implements ContextKey {
    public static final ErrorHandlerKey INSTANCE = new ErrorHandlerKey();
}
