package dialogs;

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
 * The location permission was denied for good: only the app's system settings can grant it now.
 */
public class PermissionSettingsDialog extends BaseDialogFragment {

    public static PermissionSettingsDialog newInstance() {
        return new PermissionSettingsDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.location_permission_denied)
                .setPositiveButton(R.string.settings, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
