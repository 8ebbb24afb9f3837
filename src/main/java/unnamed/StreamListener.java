/*
 * An interface with no methods; implementing it requires nothing at all.
 */
package unnamed;

public interface StreamListener {
}
