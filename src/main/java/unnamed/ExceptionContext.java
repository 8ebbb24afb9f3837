/*
 * Context chain element that carries a Throwable next to a wrapped context and forwards plus,
 * fold, get and minusKey to that wrapped context, so the exception never shows up in lookups or
 * folds.
 */
package unnamed;

public final class ExceptionContext implements ContextChain
{
	public final Throwable exception;
	public final ContextChain context;

	public ExceptionContext(final ContextChain context, final Throwable exception)
	{
		this.exception = exception;
		this.context = context;
	}

	@Override
	public final ContextChain plus(final ContextChain context)
    {
		// The result comes from the wrapped context alone, so this wrapper and its exception are
		// not part of the combined chain.
		return this.context.plus(context);
	}

	@Override
	public final Object fold(final Object initial, final FoldOperation operation)
    {
		return context.fold(initial, operation);
	}

	@Override
	public final ContextElement get(final ContextKey key) {
		return context.get(key);
	}

	@Override
	public final ContextChain minusKey(final ContextKey key) {
		return context.minusKey(key);
	}
}
