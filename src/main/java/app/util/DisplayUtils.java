/*
 * Static helpers that read screen size, rotation and orientation from a Context, and that register
 * for display-change callbacks. Display lookups take the API 30 (R) path when it is available and
 * otherwise use the WindowManager's default display. addDisplayListener returns a Releasable
 * handle, and the caller must keep it and call release() to stop the callbacks.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

public abstract class DisplayUtils {
    @SuppressWarnings("deprecation")
    private static Display defaultDisplay(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.getDisplay();
        } else {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
    }

    public static Point getScreenSize(Context context) {
        return computeScreenSize(context);
    }

    public static int getRotation(Context context) {
        return defaultDisplay(context).getRotation();
    }

    /**
     * Returned when no DisplayManager exists, so callers can call release() without checking for
     * null.
     */
    private static Releasable noopReleasable() {
        return () -> {
        };
    }

    private static Point computeScreenSize(Context context) {
        WindowManager windowManager;

        // An Activity reports the metrics of its own window, while other contexts go through the
        // system window service.
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the size is the current window's bounds; for example, a
            // 1080x2400 bounds rect gives Point(1080, 2400).
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            Rect rect = metrics.getBounds();
            return new Point(rect.width(), rect.height());
        }

        // Before API 30 the real size of the default display is read through the system service,
        // whichever windowManager was picked above.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // display.getSize() excludes some window decorations.
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    public static Releasable addDisplayListener(Context context, OnDisplayChangedListener changeListener) {
        return registerDisplayListener(context, changeListener);
    }

    private static Releasable registerDisplayListener(Context context, OnDisplayChangedListener changeListener) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null) {
            return noopReleasable();
        }
        // Only display changes reach the callback; added and removed events do nothing.
        DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                changeListener.onChange();
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }
        };
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, and the callbacks run on that thread.
        displayManager.registerDisplayListener(displayListener, new Handler());
        // Unregisters the same listener instance that was registered above.
        return () -> displayManager.unregisterDisplayListener(displayListener);
    }

    public static boolean isPortrait(Context context) {
        int orientation;
        // Any exception while reading the configuration is treated as portrait; landscape and
        // undefined orientations return false.
        try {
            orientation = context.getResources().getConfiguration().orientation;
        } catch (Exception ignored) {
            return true;
        }
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public interface OnDisplayChangedListener {
        void onChange();
    }

    /**
     * Handle returned by addDisplayListener; release() detaches the listener, or does nothing when
     * registration was skipped.
     */
    public interface Releasable {
        void release();
    }
}
