/*
 * Tests the scan history list, reached both as its own activity and as a tab of the main screen.
 * Scans go into the provider with a format, text, notes and a delete mark. The list loads on a
 * loader, so every check first waits through Idle until the adapter's cursor or count is as
 * expected. The selection bar is driven through the list's own action mode and multi-choice
 * callback, and the controller drives the lifecycle so the test can see what leaving the screen
 * purges.
 */
package net.galtarel.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ActionMode;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import net.galtarel.DemoBuild;
import net.galtarel.Idle;
import net.galtarel.R;
import net.galtarel.provider.ProviderContract;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.main.MainActivityImplTest;
import net.galtarel.ui.main.MainPagerAdapter;

import net.galtarel.ui.settings.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can reach the activity and take it through pause, stop and destroy.
     */
    private ActivityController<HistoryActivity> controller;

    @Before
    public void runTasksAtOnce() {
        // Runs AsyncTask work at once, so deletes, copies and purges finish before the next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The delete mark is stored as the string "1" or "0". Marked rows stay in the provider but are
     * left out of the list.
     */
    private Uri insert(String text, String notes, boolean marked) {
        ContentValues values = new ContentValues();
        values.put("format", 10);
        values.put("text", text);
        values.put("notes", notes);
        values.put("marked_for_delete", marked ? "1" : "0");
        return context.getContentResolver().insert(ProviderContract.ScansContract.contentUri, values);
    }

    private ListView open() {
        controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list);
        // The list can only be read once the loader has handed the adapter a cursor.
        waitFor(() -> ((CursorAdapter) list.getAdapter()).getCursor() != null);
        return list;
    }

    /** The list loads on a loader thread: idles the main looper until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        Idle.until(condition);
    }

    private static void assertRows(ListView list, int expected) {
        // Waits for the count first, because after a change the loader delivers the new cursor
        // later.
        waitFor(() -> list.getAdapter().getCount() == expected);
        assertEquals(expected, list.getAdapter().getCount());
    }

    private static String textAt(ListView list, int position) {
        // Builds a fresh row view for the position and reads its first text line.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText().toString();
    }

    /** Selects the rows at the given positions and taps the item of the selection bar. */
    private static void selectAndTap(ListView list, int itemId, int... positions) {
        for (int position : positions) {
            // Checking a row starts the list's multi-choice action mode. The mode and its callback
            // are read from private ListView fields, and calling the callback stands for a tap on
            // the bar.
            list.setItemChecked(position, true);
        }
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        MenuItem item = mode.getMenu().findItem(itemId);
        AbsListView.MultiChoiceModeListener callback = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        callback.onActionItemClicked(mode, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int storedRows() {
        // Counts every row the provider returns for an unfiltered query, so marked rows that have
        // not been purged count too.
        return context.getContentResolver().query(ProviderContract.ScansContract.contentUri, null, null, null, null).getCount();
    }

    @Test
    public void historyTabOfMainScreenShowsStoredScans() {
        insert("scanned", "", false);
        MainActivityImpl main = MainActivityImplTest.startAfterIntro().get();
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(MainPagerAdapter.Tab.HISTORY.ordinal(), false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HistoryFragment).findFirst().get();
        ListView list = page.requireView().findViewById(R.id.list);
        assertRows(list, 1);
        assertEquals("scanned", textAt(list, 0));
    }

    @Test
    @Config(shadows = DemoBuild.class)
    public void demoBuildListsTheSampleScansInsteadOfStoredOnes() {
        insert("scanned", "", false);
        ListView list = open();
        // A demo build lists the sample cursor, and the stored scan does not add a row.
        assertEquals(app.util.SampleCursors.sampleCursor(context).getCount(), list.getAdapter().getCount());
    }

    @Test
    public void listShowsStoredScansNewestFirstWithoutMarkedOnes() {
        // Another app may store a scan without a date.
        ContentValues undated = new ContentValues();
        undated.put("format", 10);
        undated.put("text", "undated");
        undated.putNull("created_at");
        // The undated scan goes in first but is listed last. The marked scan is not listed, which
        // leaves 3 rows.
        context.getContentResolver().insert(ProviderContract.ScansContract.contentUri, undated);
        insert("old", "", false);
        insert("marked", "", true);
        insert("new", "", false);
        ListView list = open();
        assertRows(list, 3);
        assertEquals("new", textAt(list, 0));
        assertEquals("old", textAt(list, 1));
        assertEquals("undated", textAt(list, 2));
    }

    @Test
    public void clickOpensDetailAndScanButtonReturnsToScanner() {
        Uri uri = insert("code", "", false);
        ListView list = open();
        // Clicks with no view and the adapter's id for row 0, as the list does on a tap.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the inserted row's own URI as its data.
        assertEquals(uri, detail.getData());

        controller.get().findViewById(R.id.fab_scan).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void deletedSelectionComesBackOnUndoAndIsPurgedOnLeaving() {
        insert("a", "", false);
        insert("b", "", false);
        ListView list = open();
        // Deleting only marks the row, so the list drops to one row while the provider still holds
        // both.
        selectAndTap(list, R.id.action_delete, 0);
        assertRows(list, 1);

        TextView undo = controller.get().findViewById(com.google.android.material.R.id.snackbar_action);
        // The snackbar's undo action clears the mark, and both rows come back.
        undo.performClick();
        assertRows(list, 2);

        selectAndTap(list, R.id.action_delete, 1);
        // Leaving the screen purges marked rows, so only one of the two stays stored.
        controller.pause().stop().destroy();
        assertEquals(1, storedRows());
    }

    @Test
    public void copySelectionPutsTextsAndNotesOnClipboard() {
        insert("a", "note", false);
        insert("b", "", false);
        // The list is newest first, so position 1 is "a", the row with a note.
        selectAndTap(open(), R.id.action_copy, 1);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copied row is its text, three spaces, its notes and CRLF.
        assertEquals("a   note\r\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deleteAllAsksThenEmptiesTheList() {
        insert("a", "", false);
        insert("b", "", false);
        ListView list = open();
        // The delete item of the screen's own menu asks for confirmation before it empties the
        // list.
        shadowOf(controller.get()).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertRows(list, 0);
    }

    @Test
    public void ratingPromptShowsFromFiveScansOnceAWeek() {
        // Five stored scans are enough for the rating prompt to show when the list opens.
        for (int i = 0; i < 5; i++) {
            insert("code " + i, "", false);
        }
        open();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you like Barcode Scanner? Please rate it.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting records that the prompt was shown, opens a "market" link, and sets the
        // earliest next prompt time later than now.
        assertTrue(PreferenceHelper.getBoolean(context, R.string.pref_key_rating_suggested, false));
        assertEquals("market", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getScheme());
        assertTrue(PreferenceHelper.getLong(context, R.string.pref_key_rating_suggest_earliest_time_millis, 0) > System.currentTimeMillis());
    }
}
