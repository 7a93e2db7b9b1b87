/*
 * Dialog shown after the camera permission is denied for good; its Settings button opens the app's
 * system details page, where the permission can still be granted, and Cancel only closes it.
 */
package prompts;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import base.BaseDialogFragment;
import net.galtarel.R;

/**
 * The camera permission was denied for good: only the app's system settings can grant it now.
 */
public class PermissionDeniedDialog extends BaseDialogFragment {

    public static PermissionDeniedDialog newInstance() {
        return new PermissionDeniedDialog();
    }

    /** The message that names the denied permission. */
    protected int getMessage() {
        // Protected so a subclass can name another permission; onCreateDialog reads it when the
        // dialog is built.
        return R.string.camera_permission_denied;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The details page is addressed by a package URI built from this app's own package name.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getMessage())
                .setPositiveButton(R.string.settings, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
