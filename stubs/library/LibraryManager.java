package library;

import android.content.Context;

/**
 * Stand-in for a third-party SDK's lifecycle (init, refresh, stop): outside code that this host
 * cannot have. It does nothing.
 */
public final class LibraryManager {
    private LibraryManager() {
    }

    public static void init(Context context) {
    }

    public static void refresh(Context context) {
    }

    public static void stop(Context context) {
    }
}
