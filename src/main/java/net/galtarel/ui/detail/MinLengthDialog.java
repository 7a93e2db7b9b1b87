/*
 * Shows an alert telling the user that a given type needs a minimum number of characters. The type
 * and the minimum length are both kept in the arguments.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.os.Bundle;

import base.BaseDialogFragment;

import net.galtarel.R;

public class MinLengthDialog extends BaseDialogFragment {
    public static MinLengthDialog newInstance(String type, int minimumLength) {
        final MinLengthDialog fragment = new MinLengthDialog();
        final Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("minimumLength", minimumLength);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String type = args.getString("type");
        int min = args.getInt("minimumLength");
        return new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.error_type_requires_length, type, min))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
