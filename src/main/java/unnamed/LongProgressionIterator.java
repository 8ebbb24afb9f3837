package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields first, first + step, ... up to last, counting down when step is negative. It is empty
 * when first is past last in the step's direction.
 */
public final class LongProgressionIterator implements Iterator {
    private final long step;
    private final long last;
    private boolean hasNext;
    private long next;

    public LongProgressionIterator(final long first, final long last, final long step) {
        this.step = step;
        this.last = last;
        this.hasNext = step > 0L ? first <= last : first >= last;
        this.next = this.hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Object next() {
        final long value = next;
        if (value == last) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        }
        else {
            next += step;
        }
        return value;
    }
}
