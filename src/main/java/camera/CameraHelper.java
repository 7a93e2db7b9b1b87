/*
 * Wraps the android.hardware.Camera API in static helpers that turn exceptions into defaults. Info
 * lookup, open and release failures are logged through MyApp.logException, while cancelAutoFocus
 * and getCameraInfoSafe discard them. getCameraCount can supply the bound for findBackCameraId,
 * and openCamera yields a Camera or null. The Parameters helpers for focus mode, focus and
 * metering areas, and torch only edit a Parameters object, which the caller must then apply to the
 * camera.
 */
package camera;

import android.hardware.Camera;

import androidx.profileinstaller.TTSh.CountryAndUrlStrings;

import strings.focus.FocusModeStrings;

import app.constants.StringConstants;

import java.util.Collections;
import java.util.List;

import net.galtarel.MyApp;

public abstract class CameraHelper {

  /**
   * A null camera is a no-op, and any exception from the driver is discarded.
   */
  public static void cancelAutoFocus(Camera camera) {
    if (camera != null) {
      try {
        camera.cancelAutoFocus();
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Scans ids 0..cameraCount-1 and returns the first back-facing one. An id whose lookup throws is
   * logged and skipped. Returns 0 when none matches, including when cameraCount is 0, so 0 cannot
   * tell "camera 0 faces back" from "no back camera".
   */
  public static int findBackCameraId(int cameraCount) {
    for (int cameraId = 0; cameraId < cameraCount; cameraId++) {
      try {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
          return cameraId;
        }
      } catch (Exception e) {
        MyApp.logException(new CameraInfoException(e));
      }
    }
    return 0;
  }

  /**
   * Exceptions are swallowed, so the caller cannot tell whether info was filled in.
   */
  public static void getCameraInfoSafe(int cameraId, Camera.CameraInfo info) {
    try {
      Camera.getCameraInfo(cameraId, info);
    } catch (Exception ignored) {
    }
  }

  public static int getCameraCount() {
    //noinspection deprecation
    return Camera.getNumberOfCameras();
  }

  /**
   * Never returns null. Null parameters and a null list from the driver both give the immutable
   * empty list.
   */
  public static List<String> getSupportedFocusModes(Camera.Parameters parameters) {
    List<String> focusModes = null;
    if (parameters != null) {
      focusModes = parameters.getSupportedFocusModes();
    }
    if (focusModes == null) {
      focusModes = Collections.emptyList();
    }
    return focusModes;
  }

  /**
   * parameters must be non-null. Both the mode named by CountryAndUrlStrings.torchFlashMode and
   * FLASH_MODE_OFF are required, so the flash can be switched back off.
   */
  public static boolean supportsTorch(Camera.Parameters parameters) {
    // A null list means the device reports no flash modes, which counts as no torch.
    List<String> flashModes = parameters.getSupportedFlashModes();
    return flashModes != null
        && flashModes.contains(CountryAndUrlStrings.torchFlashMode)
        && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF);
  }

  /**
   * Returns null if Camera.open throws. The cause is logged, wrapped with the camera id in its
   * message.
   */
  public static Camera openCamera(int cameraId) {
    Camera camera = null;
    try {
      camera = Camera.open(cameraId);
    } catch (Exception e) {
      MyApp.logException(new CameraOpenException(new RuntimeException(
          "Could not open camera " + cameraId, e)));
    }
    return camera;
  }

  /**
   * The camera must be non-null. A null one throws inside the try and is logged as a release
   * failure.
   */
  public static void releaseCamera(Camera camera) {
    try {
      camera.release();
    } catch (Exception e) {
      MyApp.logException(new CameraReleaseException(e));
    }
  }

  /**
   * Returns false and leaves parameters untouched when torch is unsupported. parameters must be
   * non-null because supportsTorch dereferences it.
   */
  public static boolean setTorch(Camera.Parameters parameters, boolean newSetting) {
    if (!supportsTorch(parameters)) {
      return false;
    } else if (newSetting) {
      parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    } else {
      parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }
    return true;
  }

  /**
   * A null area, or a device reporting zero focus areas, sets the list to null.
   */
  public static void setFocusArea(Camera.Parameters parameters, Camera.Area focusArea) {
    if (parameters != null) {
      parameters.setFocusAreas(
          focusArea != null
              && parameters.getMaxNumFocusAreas() > 0
              ? Collections.singletonList(focusArea) : null);
    }
  }

  /**
   * Sets the first supported mode from a fixed priority list and returns it. Returns null, with
   * parameters unchanged, if none match.
   */
  public static String chooseFocusMode(Camera.Parameters parameters, List supportedFocusModes) {
    String selectedMode = null;
    // Order decides the result: if both macro and EDOF are supported, macro is chosen.
    final String[] tryFocusModes = {
        StringConstants.preferredFocusMode,
        FocusModeStrings.fallbackFocusMode,
        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
        Camera.Parameters.FOCUS_MODE_MACRO,
        Camera.Parameters.FOCUS_MODE_EDOF,
    };
    for (String focusMode : tryFocusModes) {
      if (supportedFocusModes.contains(focusMode)) {
        parameters.setFocusMode(focusMode);
        selectedMode = focusMode;
        break;
      }
    }
    return selectedMode;
  }

  /**
   * Same rule as setFocusArea, but for metering areas.
   */
  public static void setMeteringArea(Camera.Parameters parameters, Camera.Area meteringArea) {
    if (parameters != null) {
      parameters.setMeteringAreas(meteringArea != null
          && parameters.getMaxNumMeteringAreas() > 0
          ? Collections.singletonList(meteringArea) : null);
    }
  }
}
