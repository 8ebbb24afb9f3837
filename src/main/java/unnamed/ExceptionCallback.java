package unnamed;

public interface ExceptionCallback {
    Object invoke(Object throwable);
}
