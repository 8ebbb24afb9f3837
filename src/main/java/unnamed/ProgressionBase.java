/*
 * Declares no members, so implementing it adds no methods or constants.
 */
package unnamed;

public interface ProgressionBase {
}
