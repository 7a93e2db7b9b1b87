package net.galtarel.ui.history;

import android.view.View;

/**
 * Returns to the scanner: HistoryActivity closes, and the main screen's back handling turns to
 * its first tab.
 */
class ScanButtonListener implements View.OnClickListener
{
	private final HistoryFragment fragment;

	ScanButtonListener(HistoryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.requireActivity().onBackPressed();
	}
}
