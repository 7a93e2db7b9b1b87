/*
 * Shows toasts from any thread and keeps at most one on screen. Every public method funnels into
 * showToastWithPlacement. That method passes the work to MainThread.runOnMainThread and cancels
 * the previously shown toast there.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public abstract class ToastUtils {
    /**
     * Held softly, so the last toast can be collected; if it has been, there is nothing left to
     * cancel.
     */
    private static SoftReference toastRef;

    public static void showToastRes(Context ctx, int messageResId, Object... args) {
        // The resource string is formatted with args on the calling thread, before the work is
        // posted.
        showToastWithPlacement(ctx, ctx.getString(messageResId, args), Toast.LENGTH_SHORT, false);
    }

    public static void showToast(Context ctx, CharSequence message, int length) {
        showToastWithPlacement(ctx, message, length, false);
    }

    public static void showToastWithPlacement(Context ctx, CharSequence message, int length, boolean topPlacement) {
        MainThread.runOnMainThread(() -> {
            // Only one toast is shown at a time; the previous one is cancelled.
            SoftReference previousRef = ToastUtils.toastRef;
            if (previousRef != null) {
                Toast previous = (Toast) previousRef.get();
                if (previous != null) {
                    previous.cancel();
                }
            }
            Toast toast = Toast.makeText(ctx, message, length);
            // Stored before show, so the next call can cancel this toast.
            ToastUtils.toastRef = new SoftReference<>(toast);
            if (topPlacement) {
                toast.setGravity(Gravity.TOP, 0, 0);
            }
            // getView can return null; centering the message text is then skipped.
            View view = toast.getView();
            if (view != null) {
                TextView messageView = view.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setGravity(Gravity.CENTER);
                }
            }
            toast.show();
        });
    }
}
