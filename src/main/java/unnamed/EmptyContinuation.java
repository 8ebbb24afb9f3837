/*
 * Shared singleton continuation whose context is EmptyContext and which discards any result given
 * to resumeWith.
 */
package unnamed;

public final class EmptyContinuation implements ContinuationCallback {

    final public static EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final ContextChain getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public final void resumeWith(final Object result) {
    }
}
