/*
 * Camera access requires at least one camera and a granted CAMERA permission; a zero count skips
 * the permission check.
 */
package camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

public abstract class CameraPermission {
  public static boolean hasCameraAccess(Context context) {
    return CameraHelper.getCameraCount() > 0
        && PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED;
  }
}
