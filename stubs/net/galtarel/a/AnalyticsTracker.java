// Stand-in for the analytics service: events are not sent anywhere.
package net.galtarel.a;

public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    public static void track(AnalyticsEvent event) {
    }
}
