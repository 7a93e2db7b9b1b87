package net.galtarel.ui.history;

import android.os.AsyncTask;

/** Removes the rows that were marked for delete and not brought back. */
class CleanUpTask extends AsyncTask<Void, Void, Void>
{
	private final HistoryFragment fragment;

	CleanUpTask(HistoryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		fragment.deleteMarkedRows();
		return null;
	}
}
