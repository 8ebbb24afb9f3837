/*
 * A final HashMap subclass that adds nothing to HashMap's behaviour.
 */
package unnamed;

import java.util.HashMap;

public final class CustomHashMap extends HashMap {
}
