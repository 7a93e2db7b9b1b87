/*
 * Dialog explaining why the scanner needs the camera; OK hands back to the main activity to ask
 * for the permission again, and Cancel only closes it.
 */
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

    /** The message that explains the permission. */
    protected int getMessage() {
        // Overridable, like requestPermission, so a subclass can reuse the dialog for another
        // permission.
        return R.string.camera_permission_rationale;
    }

    /**
     * The host activity must be a MainActivityImpl for this cast to succeed.
     */
    protected void requestPermission() {
        ((MainActivityImpl) requireActivity()).requestCameraPermission();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(getMessage())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermission())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
