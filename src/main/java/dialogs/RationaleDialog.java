package dialogs;

import net.galtarel.R;
import net.galtarel.ui.create.geo.CreateLocationActivity;

import prompts.PermissionRationaleDialog;

/**
 * Explains why the location screen asks for the location; OK asks for the permission.
 */
public class RationaleDialog extends PermissionRationaleDialog {

    public static RationaleDialog newInstance() {
        return new RationaleDialog();
    }

    @Override
    protected int getMessage() {
        return R.string.location_permission_rationale;
    }

    @Override
    protected void requestPermission() {
        ((CreateLocationActivity) requireActivity()).requestLocationPermission();
    }
}
