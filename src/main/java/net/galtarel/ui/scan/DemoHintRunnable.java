package net.galtarel.ui.scan;

import android.view.View;

import net.galtarel.R;

/**
 * Demo mode: shows the first hint and keeps it.
 */
class DemoHintRunnable implements Runnable
{
	private final ScanActivity activity;

	DemoHintRunnable(ScanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.hintsText.setText(activity.getResources().getStringArray(R.array.scan_instructions)[0]);
		activity.hintsText.setVisibility(View.VISIBLE);
	}
}
