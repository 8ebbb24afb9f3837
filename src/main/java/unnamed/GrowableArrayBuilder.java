/*
 * Abstract class whose subclasses must supply ensureCapacity, getSize and toByteArray.
 */
package unnamed;

public abstract class GrowableArrayBuilder {
    public abstract void ensureCapacity(int capacity);

    public abstract int getSize();

    public abstract Object toByteArray();
}
