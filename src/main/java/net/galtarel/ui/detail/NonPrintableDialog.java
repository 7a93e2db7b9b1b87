/*
 * Shows a notice explaining non-printable characters when a text contains a control character,
 * unless the preference records the notice as already shown. The overrides supply that preference
 * and the message text to the base notice dialog.
 */
package net.galtarel.ui.detail;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.NoticeDialog;

import net.galtarel.R;
import net.galtarel.ui.settings.AppPrefs;

import app.util.ControlCharHighlighter;

public class NonPrintableDialog extends NoticeDialog {

    /**
     * Scans from the start and stops at the first control character, so each call posts at most
     * one dialog; an empty text posts nothing.
     */
    static void showIfNonPrintable(FragmentActivity activity, final String text) {
        if (!AppPrefs.NON_PRINTABLE_CHARACTERS_EXPLANATION_SHOWN.getBoolean(activity, false)) {
            for (int i = 0; i < text.length(); i++) {
                if (ControlCharHighlighter.isControlChar(text.charAt(i))) {
                    // Show the dialog once the current message has been handled
                    new Handler().post(() -> new NonPrintableDialog().show(activity));
                    break;
                }
            }
        }
    }

    @Override
    protected AppPrefs getShownPreference() {
        return AppPrefs.NON_PRINTABLE_CHARACTERS_EXPLANATION_SHOWN;
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.non_printable_characters_message);
    }

    @Override
    protected void onShown() {
    }
}
