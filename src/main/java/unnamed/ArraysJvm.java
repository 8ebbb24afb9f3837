package unnamed;

public abstract class ArraysJvm {
    /**
     * Copies source[startIndex, endIndex) into destination from destinationOffset on. The two
     * arrays may be the same and the ranges may overlap.
     */
    public static void copyInto(final Object[] destination, final int destinationOffset, final Object[] source, final int startIndex, final int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
