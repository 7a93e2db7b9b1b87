package permission;

import camera.CameraPermission;

import net.galtarel.ui.main.MainActivityImpl;

public abstract class CameraAccess {
    /**
     * The camera may run while the activity is there, not finishing, and has camera access.
     */
    public static boolean shouldStartScanning(MainActivityImpl activity) {
        return activity != null && !activity.isFinishing() && CameraPermission.hasCameraAccess(activity);
    }
}
