/*
 * A growable primitive double array: elements is the storage, size is the count of filled slots,
 * and the result is a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayBuffer extends GrowableArrayBuilder {
    public double[] elements;
    public int size;

    @Override
    public final void ensureCapacity(int i) {
        double[] dArr = this.elements;
        if (dArr.length < i) {
            // The array grows to the larger of the request and double the length, e.g. length 8
            // needing 10 becomes 16, and needing 20 becomes 20.
            double[] copyOf = Arrays.copyOf(dArr, Math.max(i, dArr.length * 2));
            NullChecks.checkNotNullValue(copyOf, "copyOf(...)");
            this.elements = copyOf;
        }
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object toByteArray() {
        double[] copyOf = Arrays.copyOf(this.elements, this.size);
        NullChecks.checkNotNullValue(copyOf, "copyOf(...)");
        return copyOf;
    }
}
