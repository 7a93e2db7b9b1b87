/*
 * Shows the search options whose marked_for_delete column matches the false flag, in a
 * multi-select list, and opens the detail screen for a tapped row or, with the add button, for a
 * new empty one. A loader with id 0 queries the provider and hands each cursor to the adapter.
 * Deletion has two steps: the chosen ids are first marked, which the loader's selection filters
 * out, and a snackbar offers undo, which unmarks every row. Marked rows are only removed for good
 * once the snackbar is dismissed other than by a newer one. The same deleteOptions path serves
 * both the action-mode delete and a delete reported back by the detail screen.
 */
package net.galtarel.ui.searches;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import base.BaseActivity;

import net.galtarel.R;
import net.galtarel.provider.ActionDatabase;
import net.galtarel.provider.ProviderContract;

public class SearchOptionsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Created in onCreate with no cursor; the loader callbacks swap cursors in and out of it.
     */
    private SearchOptionsAdapter adapter;
    /**
     * Looked up once in onCreate and passed to Snackbar.make each time deleteOptions shows its
     * message.
     */
    private View anchorView;


    public static void start(final Context parent) {

        launch(parent, SearchOptionsActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_searches);
        anchorView = findViewById(R.id.fab);

        final ListView listView = findViewById(R.id.list_view);
        listView.setEmptyView(findViewById(R.id.view_empty));

        // Starts with a null cursor, so the list shows the empty view until onLoadFinished
        // supplies data.
        adapter = new SearchOptionsAdapter(this, null, 0);
        listView.setAdapter(adapter);

        // A long press starts the action mode below, and further taps then toggle checks instead
        // of opening the detail.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            // The id is the row's _id, so a row with id 7 opens the contract URI with "/7"
            // appended; request code 1 lets a delete come back through onActivityResult.
            Uri contentUri = Uri.withAppendedPath(ProviderContract.SearchOptionsContract.contentUri, String.valueOf(id));
            SearchOptionDetailActivity.start(this, contentUri, 1);
        });
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            // Saved when the action mode starts so onDestroyActionMode can put back the color it
            // replaced with the accent color.
            int previousStatusBarColor;

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                MenuInflater menuInflater = actionMode.getMenuInflater();
                menuInflater.inflate(R.menu.menu_searches_actions, menu);
                Window window = SearchOptionsActivity.this.getWindow();
                previousStatusBarColor = window.getStatusBarColor();
                int actionStatusBarColor = ContextCompat.getColor(SearchOptionsActivity.this, R.color.colorAccent);
                window.setStatusBarColor(actionStatusBarColor);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                // Any item other than delete is left unhandled and the action mode stays open.
                if (menuItem.getItemId() != R.id.action_delete) {
                    return false;
                }
                // Checked ids can be read because CursorAdapter reports stable ids.
                long[] checkedIds = listView.getCheckedItemIds();
                deleteOptions(checkedIds);
                actionMode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // Clearing here also covers the case where the mode is closed without deleting.
                listView.clearChoices();
                Window window = SearchOptionsActivity.this.getWindow();
                window.setStatusBarColor(previousStatusBarColor);
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
                // The title shows the number of checked rows, e.g. "3", updated on every check or
                // uncheck.
                int selCount = listView.getCheckedItemCount();
                actionMode.setTitle(String.valueOf(selCount));

            }
        });

        // Id 0 is the only one onCreateLoader answers with a loader.
        getLoaderManager().initLoader(0, null, this);

        View addButton = findViewById(R.id.add_button);
        // A null URI opens an empty detail; code 1 routes any delete result to onActivityResult
        // like a tap does.
        addButton.setOnClickListener(view ->
                SearchOptionDetailActivity.start(this, null, 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both starts use request code 1, and only a RESULT_OK carries the id that getDeleteId
        // reads.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            long deleteId = SearchOptionDetailActivity.getDeleteId(data);
            deleteOptions(new long[]{deleteId});
        }
    }

    private void deleteOptions(long[] deleteIds) {
        // When marking reports failure, no message, undo or later removal follows.
        if (!ActionDatabase.markForDelete(this, deleteIds)) {
            return;
        }

        // The count is passed twice: once to pick the plural form and once to fill the
        // placeholder, so 3 ids give the "3 entries" form.
        String message = getResources().getQuantityString(R.plurals.general_n_entries_deleted, deleteIds.length, deleteIds.length);
        // The callbacks use the application context, which outlives this activity if the snackbar
        // is dismissed after it closes.
        final Context appContext = getApplicationContext();
        Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG)
                .addCallback(new Snackbar.Callback() {
                    // Removes every marked row for good, not only the ids passed to this call. A
                    // message replaced by a newer one leaves them to that one, whose undo restores
                    // them all.
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        if (event != DISMISS_EVENT_CONSECUTIVE) {
                            ActionDatabase.deleteMarkedForDelete(appContext);
                        }
                    }
                })
                .setAction(R.string.general_undo, view -> ActionDatabase.unmarkAll(appContext))
                .show();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The placeholder is filled by flagArgs(false), keeping rows marked for delete out of the
        // list.
        String selection = "marked_for_delete = ?";
        // Any loader id other than 0 gets null.
        return id != 0 ? null : new CursorLoader(
                this,
                ProviderContract.SearchOptionsContract.contentUri,
                SearchOptionsAdapter.PROJECTION,
                selection,
                ActionDatabase.flagArgs(false),
                "_id ASC"
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // changeCursor closes the previous cursor and goes through the adapter's swapCursor, so
        // the column indices are refreshed.
        adapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops and closes the current cursor so the adapter holds no reference once the loader
        // resets.
        adapter.changeCursor(null);
    }
}
