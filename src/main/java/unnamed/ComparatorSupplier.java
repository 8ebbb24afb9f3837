package unnamed;

import com.google.common.collect.Comparators;

import java.util.Comparator;
import java.util.function.Supplier;

/**
 * Supplies a fresh accumulator of Guava's collector that keeps the count least elements, ordered
 * by comparator.
 */
public final class ComparatorSupplier implements Supplier {
    public final int count;
    public final Comparator comparator;

    public ComparatorSupplier(int i, Comparator comparator) {
        this.count = i;
        this.comparator = comparator;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        return Comparators.least(this.count, this.comparator).supplier().get();
    }
}
