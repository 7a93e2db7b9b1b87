/*
 * Confirms replacing an existing file before saving over it. The target File is stored as a
 * serializable argument, so it survives recreation of the fragment. On OK, the file is written
 * through saveToFile, but only when the host activity is SaveFileActivityImpl and arguments are
 * present. Cancel simply dismisses the dialog.
 */
package net.galtarel.ui.file;

import base.BaseDialogFragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import java.io.File;

import net.galtarel.R;

public class SaveFileConfirmDialog extends BaseDialogFragment {
    public static SaveFileConfirmDialog newInstance(File newFile) {
        SaveFileConfirmDialog dialogFragment = new SaveFileConfirmDialog();
        Bundle args = new Bundle();
        args.putSerializable("newFile", newFile);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.confirm_replace_file)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The host is looked up when the button is pressed, not stored, so a recreated
                    // activity is used.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof SaveFileActivityImpl) {
                        Bundle args = getArguments();
                        if (args != null) {
                            File newFile = (File) args.getSerializable("newFile");
                            ((SaveFileActivityImpl) activity).saveToFile(Objects.requireNonNull(newFile));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
