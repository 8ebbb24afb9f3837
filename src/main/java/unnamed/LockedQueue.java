/*
 * A list head with a volatile owner that is shown in toString.
 */
package unnamed;

public final class LockedQueue extends LinkedListHead {
    @Override
    public final String toString() {
        return "LockedQueue[" + owner + "]";
    }

    public volatile Object owner;
}
