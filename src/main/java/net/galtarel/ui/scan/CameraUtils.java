package net.galtarel.ui.scan;

import android.hardware.Camera;

import camera.CameraHelper;

/**
 * The device's cameras for the scan screen, through the scanner's CameraHelper.
 */
abstract class CameraUtils
{
	static final int cameraCount = CameraHelper.getCameraCount();

	/**
	 * The first back-facing camera, else the first one.
	 */
	static int defaultCameraId()
	{
		return CameraHelper.findBackCameraId(cameraCount);
	}

	/**
	 * Null when the camera can't be opened, e.g. while another app holds it.
	 */
	static Camera open(int cameraId)
	{
		return CameraHelper.openCamera(cameraId);
	}

	static boolean hasFlash(Camera camera)
	{
		return CameraHelper.supportsTorch(camera.getParameters());
	}
}
