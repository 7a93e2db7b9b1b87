/*
 * A click asks the ScanActivity given at construction to open its photo picker.
 */
package net.galtarel.ui.scan;

import android.view.View;

class PickImageClickListener implements View.OnClickListener
{
	private final ScanActivity activity;

	PickImageClickListener(ScanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.openPhotoPicker();
	}
}
