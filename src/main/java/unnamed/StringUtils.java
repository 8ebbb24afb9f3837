/*
 * Joins text and numbers; RingBuffer.get builds its index error message here.
 */
package unnamed;

public abstract class StringUtils {
    public static String concat(final String first, final int second, final String third, final int fourth) {
        return first + second + third + fourth;
    }
}
