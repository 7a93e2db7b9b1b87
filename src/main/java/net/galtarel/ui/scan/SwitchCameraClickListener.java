package net.galtarel.ui.scan;

import android.view.View;

/**
 * Reopens the screen on the next camera.
 */
class SwitchCameraClickListener implements View.OnClickListener
{
	private final ScanActivity activity;

	SwitchCameraClickListener(ScanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.restartWithCamera(1);
	}
}
