/*
 * Joins StreamListener and ActivityListener into one type, adding no members.
 */
package unnamed;

public interface CombinedListener extends StreamListener, ActivityListener {
}
