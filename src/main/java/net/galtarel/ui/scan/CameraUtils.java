package net.galtarel.ui.scan;

import android.hardware.Camera;

import java.util.List;

import net.galtarel.MyApp;

/**
 * The device's cameras for the scan screen.
 */
abstract class CameraUtils {
    static final int cameraCount = Camera.getNumberOfCameras();

    /**
     * The first back-facing camera, else the first one.
     */
    static int defaultCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < cameraCount; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return id;
        }
        return 0;
    }

    /**
     * Null when the camera can't be opened, e.g. while another app holds it.
     */
    static Camera open(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            MyApp.logException(e);
            return null;
        }
    }

    static boolean hasFlash(Camera camera) {
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }
}
