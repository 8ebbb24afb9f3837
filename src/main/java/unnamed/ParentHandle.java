package unnamed;

public interface ParentHandle {
    /**
     * Returns true when the parent accepts the cancellation as a child's.
     */
    boolean cancelChild(Throwable cause);
}
