package dialogs;

import net.galtarel.R;

import prompts.PermissionDeniedDialog;

/**
 * The location permission was denied for good: only the app's system settings can grant it now.
 */
public class PermissionSettingsDialog extends PermissionDeniedDialog {

    public static PermissionSettingsDialog newInstance() {
        return new PermissionSettingsDialog();
    }

    @Override
    protected int getMessage() {
        return R.string.location_permission_denied;
    }
}
