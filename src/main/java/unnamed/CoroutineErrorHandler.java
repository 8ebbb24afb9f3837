package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface CoroutineErrorHandler {
    void handleException(ContextChain context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
