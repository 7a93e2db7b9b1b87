package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import base.BaseDialogFragment;

import net.galtarel.R;
import net.galtarel.ui.create.geo.CreateLocationActivity;

/**
 * Explains why the location screen asks for the location; OK asks for the permission.
 */
public class RationaleDialog extends BaseDialogFragment {

    public static RationaleDialog newInstance() {
        return new RationaleDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.location_permission_rationale)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> ((CreateLocationActivity) requireActivity()).requestLocationPermission())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
