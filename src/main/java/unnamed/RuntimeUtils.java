package unnamed;

import java.util.List;

public abstract class RuntimeUtils {
    /**
     * Throws NullPointerException naming the expression when value is null.
     */
    public static void checkExpressionValue(final Object value, final String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Index of the last element, -1 for an empty list.
     */
    public static int lastIndex(final List list) {
        return list.size() - 1;
    }
}
