/*
 * List view over a ring-buffer deque: both methods cast `this` to RingBuffer, so only RingBuffer
 * subclasses can use it. Logical index i sits in array slot wrapIndex(head + i). remove(int)
 * clears the tail slot directly, hands index 0 to removeFirst, and otherwise shifts the shorter
 * side of the removed slot by one, including when that side wraps past the array end.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class DequeList extends AbstractList implements List, ListBase
{
    @Override
    public final int size()
    {
        return ((RingBuffer)this).size;
    }

    @Override
    public final Object remove(final int index)
    {
        Object removed;
        final RingBuffer deque = (RingBuffer) this;
        final int currentSize = deque.size;
        if (index >= 0 && index < currentSize) {
            // Tail removal needs no shifting, since the slot is cleared and size drops; with one
            // element, index 0 is also the last index and ends here.
            if (index == RuntimeUtils.lastIndex(deque)) {
                if (deque.isEmpty()) {
                    throw new NoSuchElementException("ArrayDeque is empty.");
                }
                final int head = deque.head;
                final int lastPosition = deque.wrapIndex(RuntimeUtils.lastIndex(deque) + head);
                final Object[] elements = deque.elements;
                final Object element = elements[lastPosition];
                elements[lastPosition] = null;
                --deque.size;
                removed = element;
            }
            else if (index == 0) {
                removed = deque.removeFirst();
            }
            else {
                final int position = deque.wrapIndex(deque.head + index);
                final Object[] current = deque.elements;
                final Object element = current[position];
                // Shifts whichever side is shorter: with size 10, index 3 moves the 3 earlier
                // elements and index 7 the 2 later ones.
                if (index < deque.size >> 1) {
                    // Closer to the head: shift the preceding elements one step forward
                    final int head = deque.head;
                    // position >= head means the front does not wrap, so slots head..position-1
                    // move up one onto the removed slot.
                    if (position >= head) {
                        ArraysJvm.copyInto(current, head + 1, current, head, position);
                    }
                    else {
                        // Wrapped front: slots 0..position-1 move up, the last array slot moves to
                        // slot 0, then head..length-2 move up, forming one circular shift.
                        ArraysJvm.copyInto(current, 1, current, 0, position);
                        final Object[] wrapped = deque.elements;
                        wrapped[0] = wrapped[wrapped.length - 1];
                        final int wrappedHead = deque.head;
                        ArraysJvm.copyInto(wrapped, wrappedHead + 1, wrapped, wrappedHead, wrapped.length - 1);
                    }
                    final Object[] elements = deque.elements;
                    final int oldHead = deque.head;
                    // The old head slot now duplicates its neighbour, so it is nulled before head
                    // advances.
                    elements[oldHead] = null;
                    deque.head = deque.nextIndex(oldHead);
                }
                else {
                    // Closer to the tail: shift the following elements one step back
                    final int head = deque.head;
                    final int lastPosition = deque.wrapIndex(RuntimeUtils.lastIndex(deque) + head);
                    // position <= lastPosition means the back does not wrap, so slots
                    // position+1..lastPosition move down onto the removed slot.
                    if (position <= lastPosition) {
                        final Object[] elements = deque.elements;
                        ArraysJvm.copyInto(elements, position, elements, position + 1, lastPosition + 1);
                    }
                    else {
                        final Object[] elements = deque.elements;
                        // Wrapped back: slots after position up to the array end move down, slot 0
                        // moves to the last array slot, then 1..lastPosition move down.
                        ArraysJvm.copyInto(elements, position, elements, position + 1, elements.length);
                        final Object[] wrapped = deque.elements;
                        wrapped[wrapped.length - 1] = wrapped[0];
                        ArraysJvm.copyInto(wrapped, 0, wrapped, 1, lastPosition + 1);
                    }
                    // The old last slot is now a duplicate and is cleared; head stays where it was
                    // on this side.
                    deque.elements[lastPosition] = null;
                }
                --deque.size;
                removed = element;
            }
        }
        else {
            // Negative or too-large indexes throw before any element moves.
            throw new IndexOutOfBoundsException(StringUtils.concat("index: ", index, ", size: ", currentSize));
        }
        return removed;
    }
}
