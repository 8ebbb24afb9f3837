/*
 * Ascending long range with step 1 whose iterator is a LongProgressionIterator built from first,
 * last and step. The constructor runs the usual last-element alignment for a stepped range, which
 * with a step of 1 leaves the end as given; when start >= end the end is stored unchanged.
 */
package unnamed;

import java.util.Iterator;

public abstract class LongProgression implements Iterable, ProgressionBase {

    public final long first;     // 반복 시작값
    public final long last;      // 반복 마지막값
    public final long step;      // 반복 간격

    public LongProgression(final long start, long end) {
        this.first = start;
        // With step 1 every value modulo 1 is 0, so both remainders, their difference and the
        // adjustment are all 0; e.g. start 3, end 7 keeps last at 7.
        if (start < end) {
            final long endMod = end % 1L;
            long endRemainder;
            if (endMod < 0L) {
                endRemainder = endMod + 1L;
            }
            else {
                endRemainder = endMod;
            }
            final long startMod = start % 1L;
            long startRemainder;
            if (startMod < 0L) {
                startRemainder = startMod + 1L;
            }
            else {
                startRemainder = startMod;
            }
            final long difference = (endRemainder - startRemainder) % 1L;
            long adjustment;
            if (difference < 0L) {
                adjustment = difference + 1L;
            }
            else {
                adjustment = difference;
            }
            end -= adjustment;
        }
        this.last = end;
        this.step = 1L;
    }

    @Override
    public Iterator iterator() {
        return new LongProgressionIterator(this.first, this.last, this.step);
    }
}
