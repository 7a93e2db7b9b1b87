/*
 * Shows the scans that are not marked for delete, loaded through CursorLoader id 0 into a
 * HistoryAdapter, or a sample cursor in demo mode. Deleting takes two steps: DeleteMarkedTask sets
 * marked_for_delete to "1", which drops the rows from the loader's query and allows an undo.
 * CleanUpTask, started from onDestroy, then removes every marked row. The static accessors let
 * this package's helper classes reach private methods. A rating prompt is posted once enough rows
 * have loaded.
 */
package net.galtarel.ui.history;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.teacapps.barcodescanner.pro.R;

import net.galtarel.provider.ProviderContract;
import base.BaseActivity;
import net.galtarel.ui.settings.PreferenceHelper;
import app.util.SampleCursors;

/**
 * The history list: the HISTORY tab of the main screen, and the content of HistoryActivity.
 */
public class HistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks
{
	private static final String[] PROJECTION = new String[]{"_id", "created_at", "format", "text", "notes"};
	/**
	 * Bound to the looper of the thread that builds the fragment; posted prompts run later on that
	 * thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Created in onCreateView, so the loader callbacks below depend on that having run first.
	 */
	private HistoryAdapter adapter;

	// Kept so that the purge in onDestroy still runs after the fragment has left its activity.
	private ContentResolver contentResolver;

	// accessors for the helper classes of this package
	static ContentValues markValuesFor(HistoryFragment fragment, boolean marked)
	{
		return fragment.buildMarkValues(marked);
	}

	/**
	 * Returns whether a delete task was started: for ids [3, 7] it marks two rows and returns
	 * true, and for an empty array it returns false.
	 */
	static boolean deleteSelection(HistoryFragment fragment, long[] selection)
	{
		return fragment.deleteItems(selection);
	}

	@Override
	public Loader onCreateLoader(int i, Bundle bundle)
	{
		// Only loader id 0 is started, in onCreateView. Any other id gets null.
		Loader loader = null;
		switch(i)
		{
			case 0:
				// Lists only rows flagged "0", newest id first, so rows marked by DeleteMarkedTask
				// leave the list.
				loader = new CursorLoader(requireContext(), ProviderContract.ScansContract.contentUri, PROJECTION, "marked_for_delete = ?", buildMarkArgs(false), "_id DESC");
				break;
		}
		return loader;
	}

	private boolean deleteItems(long[] selection)
	{
		final int selectionLength = selection.length;
		final boolean itemsDeleted = selectionLength > 0;
		if(itemsDeleted)
		{
			new DeleteMarkedTask(this, selection).execute();
		}
		return itemsDeleted;
	}

	private ContentValues buildMarkValues(boolean marked)
	{
		final ContentValues values = new ContentValues();
		// Stored as the string "1" or "0", matching buildMarkArgs and the literal in
		// deleteMarkedRows.
		values.put("marked_for_delete", marked ? "1" : "0");
		return values;
	}

	private String[] buildMarkArgs(boolean marked)
	{
		return new String[]{marked ? "1" : "0"};
	}

	private void cleanUp()
	{
		new CleanUpTask(this).execute();
	}

	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor)
	{
		// All five checks must pass; for example, with only 4 rows loaded, no prompt appears. An
		// earliest time of 0 counts as already passed.
		if (getResources().getBoolean(R.bool.rating_dialog_enabled) && !isDemoMode() && !PreferenceHelper.getBoolean(requireContext(), R.string.pref_key_rating_suggested, false) && cursor.getCount() >= 5 && PreferenceHelper.getLong(requireContext(), R.string.pref_key_rating_suggest_earliest_time_millis, 0L) < System.currentTimeMillis())
		{
			// The prompt is posted, so it runs after this callback's changeCursor.
			showRatingPrompt();
		}
		adapter.changeCursor(cursor);
	}

	/**
	 * Runs on CleanUpTask's background thread and removes every marked row, not only this
	 * session's.
	 */
	final void deleteMarkedRows()
	{
		contentResolver.delete(ProviderContract.ScansContract.contentUri, "marked_for_delete = ?", new String[]{"1"});
	}

	final void markAllForDelete()
	{
		new MarkAllTask(this).execute();
	}

	private void showRatingPrompt()
	{
		handler.post(new RatingPromptRunnable(this));
	}

	private boolean isDemoMode()
	{
		return BaseActivity.isDemoMode(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		// Kept for deleteMarkedRows, which may run after the fragment has been detached.
		contentResolver = requireContext().getContentResolver();
		final View view = inflater.inflate(R.layout.activity_history, container, false);
		view.findViewById(R.id.fab_scan).setOnClickListener(new ScanButtonListener(this));
		final View decorationView = view.findViewById(R.id.scanner_decoration);
		final ListView listView = view.findViewById(R.id.list);
		adapter = new HistoryAdapter(requireContext(), null, 0);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setMultiChoiceModeListener(new MultiChoiceListener(this, listView, decorationView));
		// In demo mode the loader never starts, so onCursorLoaded and its rating prompt do not
		// run.
		if(isDemoMode())
		{
			adapter.changeCursor(SampleCursors.sampleCursor(requireContext()));
		}
		else
		{
			LoaderManager.getInstance(this).initLoader(0, null, this);
		}
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.menu_history, menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// After this purge, the snackbar's undo has no rows left to restore.
		cleanUp();
	}

	@Override
	public void onLoadFinished(Loader loader, Object data)
	{
		onCursorLoaded(loader, (Cursor)data);
	}

	@Override
	public void onLoaderReset(Loader loader)
	{
		adapter.changeCursor(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		switch(item.getItemId())
		{
			case R.id.action_delete:
				DeleteAllDialog.show(this);
				break;
			default:
				// Items not handled here pass to the superclass, which also decides the result.
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}
}
