package net.galtarel.ui.history;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import net.galtarel.R;
import net.galtarel.provider.HistoryDatabase;
import net.galtarel.provider.ProviderContract;

import app.util.SqlUtils;

/**
 * Marks the given rows for delete (all rows when ids is null), which hides them from the list,
 * and offers to undo. The marked rows are removed when the list goes (CleanUpTask).
 */
class DeleteMarkedTask extends AsyncTask<Void, Void, Integer>
{
	private final HistoryFragment fragment;
	private final long[] ids;
	private final Context context;

	DeleteMarkedTask(HistoryFragment fragment, long[] ids)
	{
		this.fragment = fragment;
		this.ids = ids;
		this.context = fragment.requireContext().getApplicationContext();
	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		// All rows means all rows not yet marked, so the count leaves out earlier deletes.
		String selection = ids == null ? "marked_for_delete = ?" : SqlUtils.withInClause("_id", ids);
		String[] args = ids == null ? HistoryDatabase.flagArgs(false) : null;
		return context.getContentResolver().update(ProviderContract.ScansContract.contentUri, HistoryFragment.markValuesFor(fragment, true), selection, args);
	}

	@Override
	protected void onPostExecute(Integer count)
	{
		View view = fragment.getView();
		if(view != null)
		{
			Snackbar.make(view, context.getResources().getQuantityString(R.plurals.general_n_entries_deleted, count, count), Snackbar.LENGTH_LONG)
					.setAction(R.string.general_undo, v -> HistoryDatabase.unmarkAllForDelete(context))
					.show();
		}
	}
}
