/*
 * Abstract class whose subclasses must supply ensureCapacity, size and toByteArray.
 */
package unnamed;

public abstract class OutputBuilder {
    public abstract void ensureCapacity(int capacity);

    public abstract int size();

    public abstract Object toByteArray();
}
