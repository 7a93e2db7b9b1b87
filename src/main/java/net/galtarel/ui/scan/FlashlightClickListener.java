/*
 * Toggles the scanner view's torch and marks the button as selected to match.
 */
package net.galtarel.ui.scan;

import android.view.View;

/**
 * Turns the torch on or off.
 */
class FlashlightClickListener implements View.OnClickListener
{
	private final ScanActivity activity;

	FlashlightClickListener(ScanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.scannerView.setFlash(!activity.scannerView.getFlash());
		// Reads the state back, so the button shows what the view reports after the change.
		view.setSelected(activity.scannerView.getFlash());
	}
}
