/*
 * Shows a simple alert with one string resource message and an OK button that only dismisses it.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.os.Bundle;

import base.BaseDialogFragment;

public class MessageDialog extends BaseDialogFragment {
    public static MessageDialog newInstance(int messageId) {
        MessageDialog fragment = new MessageDialog();
        Bundle args = new Bundle();
        // The resource id is kept in the arguments, so the dialog can rebuild its message after
        // recreation.
        args.putInt("messageResId", messageId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();

        return new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(args.getInt("messageResId"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
