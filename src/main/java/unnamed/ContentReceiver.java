package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

/**
 * Passes the received content straight to ViewCompat and returns whatever comes back.
 */
public final class ContentReceiver implements OnReceiveContentViewBehavior
{
    @Override
	public final ContentInfoCompat onReceiveContent(final ContentInfoCompat content) {
		return ViewCompat.a(content);
	}
}
