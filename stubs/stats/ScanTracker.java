package stats;

import android.content.Context;

/**
 * Stand-in for the scan analytics: there is no analytics service here, so nothing is sent.
 */
public abstract class ScanTracker {
    public static void onFirstScan(Context context) {
    }

    public static void onRepeatScan(Context context) {
    }
}
