/*
 * Shared one-argument exception callback that accepts any Throwable, does nothing and returns
 * null.
 */
package unnamed;

public final class IgnoreExceptionHandler extends Lambda1Base implements ExceptionCallback {
	public static final IgnoreExceptionHandler INSTANCE = new IgnoreExceptionHandler(1);

	public IgnoreExceptionHandler(final int arity) {
		super(arity);
	}

	@Override
	public Object invoke(final Object throwable) {
		return null;
	}
}
