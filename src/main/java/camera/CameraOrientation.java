/*
 * Turns the display rotation into degrees and combines it with a camera's mounting orientation to
 * get the preview rotation.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

import app.util.DisplayUtils;

public abstract class CameraOrientation {
  public static int getDisplayOrientation(int degrees, Camera.CameraInfo info) {
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // Front cameras are mirrored, so the sum is negated. For example, orientation 270 with
      // degrees 90 gives (360 - 0) % 360 = 0, while a back camera at 90 with degrees 0 gives 90.
      return (360 - (info.orientation + degrees) % 360) % 360;
    } else {
      // back-facing
      return (info.orientation - degrees + 360) % 360;
    }
  }

  public static int getDisplayRotationDegrees(Context context) {
    int degrees = 0;
    switch (DisplayUtils.getRotation(context)) {
      case Surface.ROTATION_0:
        degrees = 0;
        break;
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
    }
    // Any rotation value outside the four cases leaves 0.
    return degrees;
  }
}
