package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int eventType;
    public final boolean value;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int i, boolean z) {
        this.eventType = i;
        this.eventTime = eventTime;
        this.value = z;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.eventType;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        boolean z = this.value;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.K(eventTime, z, analyticsListener);
                return;
            case 1:
                DefaultAnalyticsCollector.B(eventTime, z, analyticsListener);
                return;
            case 2:
                DefaultAnalyticsCollector.z(eventTime, z, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.p(eventTime, z, analyticsListener);
                return;
        }
    }
}
