package net.galtarel.ui.scan;

import net.galtarel.R;

/**
 * Shows the next scan hint and comes back for the one after it, round the list.
 */
class HintRunnable implements Runnable
{
	private static final long HINT_MILLIS = 4000L;
	private final ScanActivity activity;

	HintRunnable(ScanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		String[] hints = activity.getResources().getStringArray(R.array.scan_instructions);
		activity.hintsText.setText(hints[activity.nextHintIndex % hints.length]);
		activity.nextHintIndex = (activity.nextHintIndex + 1) % hints.length;
		activity.hintsText.postDelayed(this, HINT_MILLIS);
	}
}
