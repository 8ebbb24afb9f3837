/*
 * Growable byte buffer: `size` counts the bytes written into `buffer`, ensureCapacity enlarges the
 * array on demand, and toByteArray returns a copy trimmed to `size`.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuilder extends OutputBuilder
{
    public int    size;
    public byte[] buffer;

    @Override
    public void ensureCapacity(final int capacity)
    {
        final byte[] buf = this.buffer;
        if(buf.length < capacity) {
            // The new length is the larger of double the old length and the request; e.g. length 8
            // asking 20 gets 20, asking 10 gets 16, and length 0 always takes the request.
            final int newCapacity = buf.length * 2;
            final byte[] copy = Arrays.copyOf(buf, capacity < newCapacity ? newCapacity : capacity);
            RuntimeUtils.checkExpressionValue(copy, "copyOf(...)");
            this.buffer = copy;
        }
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public Object toByteArray()
    {
        final byte[] copy = Arrays.copyOf(this.buffer, this.size);
        RuntimeUtils.checkExpressionValue(copy, "copyOf(...)");
        return copy;
    }
}
