package tracking;

import android.app.Activity;

/**
 * Stand-in for the rating and interstitial counter: there is no such service here, so nothing is
 * counted or shown.
 */
public class HistoryTracker {
    public void onScanHandled(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }
}
