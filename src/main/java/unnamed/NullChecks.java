package unnamed;

public abstract class NullChecks {
    /**
     * Throws NullPointerException naming the expression when value is null.
     */
    public static void checkNotNullValue(final Object value, final String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
