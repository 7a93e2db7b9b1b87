/*
 * Item click handler for the history list. It builds the content URI of the clicked scan from the
 * row ID and opens DetailActivity through the fragment.
 */
package net.galtarel.ui.history;

import android.content.ContentUris;
import android.view.View;
import android.widget.AdapterView;

import net.galtarel.provider.ProviderContract;
import net.galtarel.ui.detail.DetailActivity;

/** Opens the detail screen of the clicked row. */
class ItemClickListener implements AdapterView.OnItemClickListener
{
	private final HistoryFragment fragment;

	ItemClickListener(HistoryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// With a CursorAdapter, id is the row's _id column. For example, id 42 is appended as the
		// last path segment of the scans URI.
		DetailActivity.startFromFragment(fragment, ContentUris.withAppendedId(ProviderContract.ScansContract.contentUri, id), false, 0);
	}
}
