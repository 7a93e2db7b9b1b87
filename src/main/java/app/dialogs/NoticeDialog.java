/*
 * Builds an alert from the subclass's message. It adds an OK button unless showPositiveButton is
 * overridden to return false, and a Cancel button only when showNegativeButton returns true. It
 * then records the subclass's preference before returning the dialog. Subclasses supply the
 * preference and the message, and they may hook onConfirm, which OK runs, and onShown.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import base.BaseDialogFragment;
import net.galtarel.ui.settings.AppPrefs;

/**
 * A notice that is shown once: showing it sets the subclass's preference, which its callers check
 * before showing it again.
 */
public abstract class NoticeDialog extends BaseDialogFragment {

    protected abstract AppPrefs getShownPreference();

    protected abstract CharSequence getMessage();

    protected boolean showPositiveButton() {
        return true;
    }

    protected boolean showNegativeButton() {
        return false;
    }

    protected void onConfirm() {
    }

    protected void onShown() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(getMessage());
        if (showPositiveButton()) {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm());
        }
        if (showNegativeButton()) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        // Recorded when the dialog is created, not when OK is tapped, so dismissing the notice
        // still counts as shown.
        getShownPreference().setBoolean(requireContext(), true);
        onShown();
        return builder.create();
    }
}
