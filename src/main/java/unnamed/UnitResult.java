package unnamed;

/**
 * Shared result of callbacks that have nothing to return.
 */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();
}
