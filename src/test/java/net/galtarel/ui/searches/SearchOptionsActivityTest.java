/*
 * Exercises the search-option list screen and its editor against the real content provider. Rows
 * are inserted straight into the provider. The list is opened through the settings row, and each
 * editor is built from whatever intent the list last started. A delete travels from the editor
 * back to the list as an activity result. The list then hides the row and offers undo, and the row
 * leaves the provider only after time passes on the paused main looper. Background tasks run
 * inline, so provider reads and writes are done before each assertion.
 */
package net.galtarel.ui.searches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import net.galtarel.R;
import net.galtarel.provider.ProviderContract;
import net.galtarel.ui.settings.SettingsActivity;
import net.galtarel.ui.settings.SettingsActivityTest;
import net.galtarel.ui.settings.SearchOptionsPreference;
import net.galtarel.ui.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchOptionsActivityTest {

    private static final Uri URI = ProviderContract.SearchOptionsContract.contentUri;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksAtOnce() {
        // Makes every paused AsyncTask run synchronously on the calling thread, so cursor loads
        // and provider writes finish before the next statement; it has to be in place before any
        // activity is built.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Writes a row directly through the provider and bypasses the UI; a marked row stands for an
     * option already pending deletion, which the list must leave out. All rows share one URL and
     * format, so later checks differ only by label.
     */
    private static Uri insert(String label, boolean marked) {
        ContentValues values = new ContentValues();
        values.put("label", label);
        values.put("url", "https://example.com/?q={code}");
        values.put("format", 2);
        values.put("marked_for_delete", marked);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(URI, values);
    }

    /** The list, opened from the settings row. */
    private SearchOptionsActivity openList() {
        // setup() takes the settings activity through create, start and resume, so its fragment
        // and preference screen exist before the row is looked up.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        SettingsActivityTest.find(fragment.getPreferenceScreen(), SearchOptionsPreference.class).performClick();
        // The list is built from the intent the settings row actually started, which also proves
        // the row targets this screen; getNextStartedActivity consumes that intent.
        return Robolectric.buildActivity(SearchOptionsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private ListView list(Activity activity) {
        // Idling the main looper lets pending loader callbacks hand the cursor to the adapter
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.list_view);
    }

    private SearchOptionDetailActivity editor(Activity list) {
        // Must follow exactly one action that started the editor, since it consumes the list's
        // next started intent.
        return Robolectric.buildActivity(SearchOptionDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private SearchOptionDetailActivity editFirst(Activity list) {
        ListView listView = list(list);
        // Uses the adapter's real row id as the click id, which is what the list passes on to the
        // editor; position 0 is the oldest visible row.
        listView.performItemClick(null, 0, listView.getAdapter().getItemId(0));
        return editor(list);
    }

    private String column(String label) {
        try (Cursor cursor = context.getContentResolver().query(URI, null, "label = ?", new String[]{label}, null)) {
            // Flattens url, format and execute_automatically into "url|format|flag", or returns
            // null when no row has the label; a fresh insert reads as its URL followed by "|2|0".
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("url")) + "|" + cursor.getInt(cursor.getColumnIndexOrThrow("format")) + "|" + cursor.getInt(cursor.getColumnIndexOrThrow("execute_automatically")) : null;
        }
    }

    @Test
    public void listShowsUnmarkedOptionsOldestFirst() {
        insert("First", false);
        insert("Gone", true);
        insert("Second", false);
        ListView list = list(openList());
        // Three rows exist but the marked one is hidden, leaving 2; position 1 holding "Second"
        // shows insertion order is kept and that cursor column 1 is the label.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Second", ((Cursor) list.getAdapter().getItem(1)).getString(1));
    }

    @Test
    public void addSavesANewOption() {
        SearchOptionsActivity list = openList();
        list.findViewById(R.id.add_button).performClick();
        SearchOptionDetailActivity editor = editor(list);
        ((EditText) editor.findViewById(R.id.search_label)).setText("Shop");
        ((EditText) editor.findViewById(R.id.search_url)).setText("https://shop.example/?q={code}");
        ((CheckBox) editor.findViewById(R.id.search_execute_automatically)).setChecked(true);
        editor.findViewById(R.id.search_save).performClick();
        // The format comes out as 2 although the editor never set it, and the checked box is
        // stored as 1.
        assertEquals("https://shop.example/?q={code}|2|1", column("Shop"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void clickEditsTheOption() {
        insert("Old", false);
        SearchOptionsActivity list = openList();
        SearchOptionDetailActivity editor = editFirst(list);
        EditText label = editor.findViewById(R.id.search_label);
        assertEquals("Old", label.getText().toString());
        label.setText("New");
        editor.findViewById(R.id.search_save).performClick();
        // Only the label changed; URL, format and the unchecked flag carry over from the inserted
        // row.
        assertEquals("https://example.com/?q={code}|2|0", column("New"));
    }

    @Test
    public void deleteFromEditorOffersUndoThenPurges() {
        insert("Doomed", false);
        SearchOptionsActivity list = openList();
        SearchOptionDetailActivity editor = editFirst(list);
        editor.findViewById(R.id.search_delete).performClick();
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        // The editor's result intent is fed to the list by hand, as if it had returned from the
        // request the list started.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The row leaves the list at once yet still exists in the provider, so deleting first only
        // hides it.
        assertEquals(0, list(list).getAdapter().getCount());
        ArrayList<View> undo = new ArrayList<>();
        // Undo is found by its visible text anywhere in the list's window, not by id.
        list.getWindow().getDecorView().findViewsWithText(undo, list.getString(R.string.general_undo), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, undo.size());
        assertNotNull(column("Doomed"));
        // Moving the paused looper clock ten seconds lets the delayed purge run, after which the
        // row is gone from the provider.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(column("Doomed"));
    }

    @Test
    public void undoOnASecondDeleteRestoresBothBatches() {
        insert("First", false);
        insert("Second", false);
        SearchOptionsActivity list = openList();
        // Each pass deletes the current first row, so pass one removes First and pass two removes
        // Second, both reported back to the same list.
        for (int i = 0; i < 2; i++) {
            SearchOptionDetailActivity editor = editFirst(list);
            editor.findViewById(R.id.search_delete).performClick();
            shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        }
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> undo = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(undo, list.getString(R.string.general_undo), View.FIND_VIEWS_WITH_TEXT);
        // The last undo view found is clicked, and it must restore both deleted rows rather than
        // only the latest one; both must survive the purge delay too.
        undo.get(undo.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, list(list).getAdapter().getCount());
    }
}
