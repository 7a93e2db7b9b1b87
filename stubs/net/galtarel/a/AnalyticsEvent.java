// Stand-in for the analytics service's event list: the events the app reports.
package net.galtarel.a;

public enum AnalyticsEvent {
    SUPPORT_SCREEN_LEAVE
}
