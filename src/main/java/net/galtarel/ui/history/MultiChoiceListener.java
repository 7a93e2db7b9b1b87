/*
 * Runs the list's multi-choice action mode. Copy shares the checked rows through HistoryDatabase;
 * any other action item deletes them through HistoryFragment. The mode inflates its own menu,
 * hides the decoration view while active, and keeps its title set to the checked count.
 */
package net.galtarel.ui.history;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import net.galtarel.R;
import net.galtarel.provider.HistoryDatabase;

/**
 * The selection mode of the list: copy the selected entries, or delete them (with undo).
 * The decoration strip is hidden while the selection bar shows.
 */
class MultiChoiceListener implements AbsListView.MultiChoiceModeListener
{
	private final HistoryFragment fragment;
	private final ListView listView;
	private final View decorationView;

	MultiChoiceListener(HistoryFragment fragment, ListView listView, View decorationView)
	{
		this.fragment = fragment;
		this.listView = listView;
		this.decorationView = decorationView;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		mode.getMenuInflater().inflate(R.menu.menu_history_actions, menu);
		decorationView.setVisibility(View.GONE);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		// Returning false tells the framework the menu was not changed.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	{
		// These are the _id values from the CursorAdapter, which reports stable IDs, so they
		// identify rows in the database.
		long[] ids = listView.getCheckedItemIds();
		// Every item other than copy is treated as delete.
		if(item.getItemId() == R.id.action_copy)
		{
			// Copy is handled here and never reaches the delete branch.
			HistoryDatabase.shareByIds(fragment.requireContext(), ids);
		}
		else if(!HistoryFragment.deleteSelection(fragment, ids))
		{
			// An empty selection makes deleteSelection return false. The mode then stays open and
			// reports the item as not handled.
			return false;
		}
		// Finishing the mode calls onDestroyActionMode, which makes the decoration view visible
		// again.
		mode.finish();
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		decorationView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
	{
		// Example: after checking three rows, the title becomes the plural form for 3.
		int count = listView.getCheckedItemCount();
		mode.setTitle(fragment.getResources().getQuantityString(R.plurals.entries_count, count, count));
	}
}
