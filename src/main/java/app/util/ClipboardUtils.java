/*
 * Copies text to the system clipboard and reads it back. Both public copy paths go through
 * copyTextInternal, which posts setClipboardText to the main thread. Any failure there is wrapped
 * and logged, not thrown, so callers never see it. Reading returns the first clip item as text, or
 * null when there is none.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.settings.AppPrefs;

public abstract class ClipboardUtils {

    public static void copyText(final Context context, final CharSequence text) {
        copyTextInternal(context, text, false);
    }

    /**
     * The write goes through MainThread.runOnMainThread; silent skips the confirmation toast.
     */
    private static void copyTextInternal(final Context context, final CharSequence text, final boolean silent) {
        MainThread.runOnMainThread(() -> setClipboardText(context, text, silent));
    }

    /**
     * Runs on the main thread. The clip label comes from a string resource, and the toast follows
     * setPrimaryClip inside the try, so a failed write never shows it.
     */
    private static void setClipboardText(Context context, CharSequence text, boolean silent) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(context.getString(R.string.clipboard_label), text);
            clipboardManager.setPrimaryClip(clipData);

            if (!silent) {
                ToastUtils.showToastRes(context, R.string.msg_text_copied);
            }

        } catch (Exception e) {
            // Catching every exception keeps a failed write from breaking the posted task, because
            // the caller has already returned and cannot handle it.
            MyApp.logException(new ClipboardException(e));
        }
    }

    /**
     * Copies only when the preference is on, on by default, and never shows a toast.
     */
    public static void copyTextIfEnabled(Context context, CharSequence text) {
        if (AppPrefs.COPY_CLIPBOARD_ENABLED.getBoolean(context, true)) {
            copyTextInternal(context, text, true);
        }
    }

    public static CharSequence getClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // An absent or empty clip yields null. Only the first item is read, and coerceToText turns
        // non-text items such as URIs into text.
        if (clipData != null && clipData.getItemCount() > 0) {
            return clipData.getItemAt(0).coerceToText(context);
        }
        return null;
    }
}
