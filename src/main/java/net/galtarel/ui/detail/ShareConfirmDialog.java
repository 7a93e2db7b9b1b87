/*
 * Confirmation dialog that keeps a code's type and text in its arguments, so that when reporting
 * is possible the report button can email them as feedback.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import net.galtarel.R;
import app.util.EmailIntents;
import base.BaseDialogFragment;

/**
 * Confirmation shown before sharing. The extra report choice depends on whether the support
 * address is set.
 */
public class ShareConfirmDialog extends BaseDialogFragment {

    public static ShareConfirmDialog newInstance(String codeType, String codeText) {
        ShareConfirmDialog dialog = new ShareConfirmDialog();
        Bundle args = new Bundle();
        // Kept in the arguments so the values survive the dialog being re-created.
        args.putString("format", codeType);
        args.putString("text", codeText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String email = getString(R.string.support_email);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setMessage(R.string.share_confirm_message);
        if (email != null) {
            Bundle args = requireArguments();
            String codeType = args.getString("format");
            String codeText = args.getString("text");
            // With an address, the positive button sends a feedback email with the stored type and
            // text and cancel only dismisses; without one, a single OK button dismisses.
            builder.setPositiveButton(R.string.report_issue, (dialog, which) ->
                    EmailIntents.sendFeedbackEmail(requireContext(), email, codeType, codeText));
            builder.setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.create();
    }
}
