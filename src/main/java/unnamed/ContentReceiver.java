package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

/**
 * Does what ViewCompat's no-op behaviour does: returns the received content unchanged, so none
 * of it is consumed.
 */
public final class ContentReceiver implements OnReceiveContentViewBehavior
{
    @Override
	public final ContentInfoCompat onReceiveContent(final ContentInfoCompat content) {
		return content;
	}
}
