// Stand-in for the analytics service's session tracking: sessions are not recorded.
package net.galtarel.a;

import android.app.Activity;

public final class SessionTracker {
    private SessionTracker() {
    }

    public static void pause(Activity activity) {
    }

    public static void resume(Activity activity) {
    }
}
