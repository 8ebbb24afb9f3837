/*
 * Abstract base that holds only an arity, fixed once at construction.
 */
package unnamed;

public abstract class Lambda1Base {
    public final int arity;

    public Lambda1Base(final int arity) {
        this.arity = arity;
    }
}
