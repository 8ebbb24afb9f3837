/*
 * Cancels a CancellableTask when invoked as a function, returning the unit result. cancel turns
 * the state from getState() into a CancellationException and hands it to the task's parent or to
 * the task itself.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelHandler extends FunctionBase {
    public final CancellableTask job;

    public CancelHandler(final CancellableTask job) {
        this.job = job;
    }
    
    @Override
    public Object invoke(final Object o) {
        this.cancel((Throwable)o);
        return UnitResult.INSTANCE;
    }

    @Override
    public void cancel(final Throwable cause) {
        final CompletionState state = getState();
        final CancellableTask continuation = this.job;
        final CancellationException cancellationException = state.toCancellationException();
        // Short-circuit: an unfinished task skips cancelChild and cancels itself, while a
        // completed task cancels itself only when its parent refuses the child cancellation.
        if (!continuation.isCompleted() || !((ParentHandle) continuation.parent).cancelChild(cancellationException)) {
            continuation.cancelImpl(cancellationException);
            if (!continuation.isCompleted()) {
                // A task still running after cancelImpl drops its parent link, and the handle is
                // replaced by the DisposedHandles marker.
                final Disposer parentHandle = continuation.parentHandle;
                if (parentHandle != null) {
                    parentHandle.dispose();
                    continuation.parentHandle = DisposedHandles.INSTANCE;
                }
            }
        }
    }
}
