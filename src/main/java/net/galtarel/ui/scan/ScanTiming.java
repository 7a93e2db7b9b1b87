package net.galtarel.ui.scan;

import android.hardware.Camera;

/**
 * When the camera opened and at which preview resolution, for the scan time log.
 */
class ScanTiming
{
	final long startMillis = System.currentTimeMillis();
	final String resolution;

	ScanTiming(Camera.Parameters parameters)
	{
		Camera.Size size = parameters.getPreviewSize();
		resolution = size.width + "x" + size.height;
	}
}
