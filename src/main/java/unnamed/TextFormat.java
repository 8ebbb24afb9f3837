/*
 * Appends a number's decimal digits to text: concat("x", 12) gives "x12".
 */
package unnamed;

public final class TextFormat {
    public static String concat(String text, int number) {
        return text + number;
    }
}
