package net.galtarel.ui.scan;

import android.view.View;

/**
 * Runs when no code was found for a while: shows the hint line and starts rotating the hints.
 */
class HintTimeoutRunnable implements Runnable
{
	private final ScanActivity activity;

	HintTimeoutRunnable(ScanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.hintsText.setVisibility(View.VISIBLE);
		activity.hintRunnable.run();
	}
}
