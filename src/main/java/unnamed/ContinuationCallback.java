package unnamed;

public interface ContinuationCallback {
    ContextChain getContext();

    void resumeWith(Object result);
}
