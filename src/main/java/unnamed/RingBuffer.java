package unnamed;

import java.util.NoSuchElementException;

/**
 * Circular array deque. The element at logical index i sits in elements[wrapIndex(head + i)].
 */
public final class RingBuffer extends DequeList {
    public int size;
    public int head;
    public Object[] elements;

    /**
     * Wraps a slot index that ran past the array end back to the start; index must be below
     * twice the array length.
     */
    public int wrapIndex(final int index) {
        return index >= elements.length ? index - elements.length : index;
    }

    /**
     * The slot after index, going from the last slot back to 0.
     */
    public int nextIndex(final int index) {
        return index == elements.length - 1 ? 0 : index + 1;
    }

    /**
     * Removes and returns the first element, clearing its slot and advancing head.
     */
    public Object removeFirst() {
        if (isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        final Object element = elements[head];
        elements[head] = null;
        head = nextIndex(head);
        --size;
        return element;
    }

    @Override
    public Object get(final int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringUtils.concat("index: ", index, ", size: ", size));
        }
        return elements[wrapIndex(head + index)];
    }
}
