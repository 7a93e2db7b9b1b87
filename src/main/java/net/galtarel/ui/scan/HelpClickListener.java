/*
 * A click on the view it is set on opens HelpActivity, launched from the ScanActivity given at
 * construction.
 */
package net.galtarel.ui.scan;

import android.view.View;

import net.galtarel.ui.help.HelpActivity;

class HelpClickListener implements View.OnClickListener
{
	private final ScanActivity activity;

	HelpClickListener(ScanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		HelpActivity.launch(activity);
	}
}
