/*
 * A coroutine context error handler that acts only on Android API 26 and 27, where it passes the
 * exception to the thread pre-handler returned by Thread.getUncaughtExceptionPreHandler, found by
 * reflection; on every other version it does nothing.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionReporter extends AbstractContextElement implements CoroutineErrorHandler {
    /**
     * Holds this while the lookup is unresolved, then the Method found or null. It is volatile so
     * other threads see the cached result; two threads resolving at once reach the same value.
     */
    private volatile Object _preHandler;

    public UncaughtExceptionReporter() {
        super(ErrorHandlerKey.INSTANCE);
        this._preHandler = this;
    }

    @Override
    public void handleException(ContextChain contextChain, Throwable th) throws IllegalAccessException, InvocationTargetException {
        Method method;
        Object obj;
        int i = Build.VERSION.SDK_INT;
        boolean z = false;
        if (Build.VERSION_CODES.O <= i && i < Build.VERSION_CODES.P) {
            z = true;
        }
        if (z) {
            // The pre-handler lookup is resolved once and cached; "this" marks it as not yet resolved
            Object obj2 = this._preHandler;
            if (obj2 != this) {
                method = (Method) obj2;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is used only if it is public and static, because it is invoked
                    // with a null receiver.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable ignored) {
                    method = null;
                }
                this._preHandler = method;
            }
            if (method != null) {
                obj = method.invoke(null, new Object[0]);
            } else {
                obj = null;
            }
            // A null or non-handler return value means the exception is not reported.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = obj instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) obj : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
