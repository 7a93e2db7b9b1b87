package prompts;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import base.BaseDialogFragment;
import net.galtarel.R;
import net.galtarel.ui.main.MainActivityImpl;

/**
 * Explains why the scanner needs the camera; OK asks for the permission again.
 */
public class PermissionRationaleDialog extends BaseDialogFragment {

    public static PermissionRationaleDialog newInstance() {
        return new PermissionRationaleDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.camera_permission_rationale)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> ((MainActivityImpl) requireActivity()).requestCameraPermission())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
