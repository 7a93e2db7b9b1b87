package net.galtarel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.parsing.BarcodeFormat;
import net.galtarel.Idle;
import net.galtarel.R;
import net.galtarel.RemoteFlags;
import net.galtarel.provider.HistoryDatabase;
import net.galtarel.provider.ProviderContract;
import net.galtarel.ui.encode.CodeScreen;
import net.galtarel.ui.encode.EncodeDetailActivity;
import net.galtarel.ui.settings.AppPrefs;
import net.galtarel.ui.settings.ScanCounters;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    static Context context;

    @Before
    public void runTasksAtOnce() {
        context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Uri store(BarcodeFormat format, String text) {
        return HistoryDatabase.insertEntry(context, format, text, null, false, false);
    }

    /** Opens the scan's detail screen as the history list (or, fromScanner, the scanner) starts it. */
    static DetailActivity open(Uri uri, boolean fromScanner) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DetailActivity.start(host, uri, fromScanner, 0);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> fragment(activity).getRecord() != null || activity.findViewById(R.id.list) == null && text(activity, R.string.scanLoadError) != null);
        return activity;
    }

    static ScanDetailFragment fragment(DetailActivity activity) {
        return (ScanDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_detail);
    }

    static void waitFor(java.util.function.BooleanSupplier condition) {
        Idle.until(condition);
    }

    static TextView text(Activity activity, int resId) {
        View root = activity.findViewById(R.id.fragment_detail);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, activity.getString(resId), View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** Taps the list row at the position (0 info, 1 toggles, 2.. actions). */
    static void tap(DetailActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(DetailActivity activity, int itemId) {
        fragment(activity).onOptionsItemSelected(new RoboMenuItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog(DetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (AlertDialog) ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    static String column(Uri uri, String name) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{name}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void showsTheStoredScan() {
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "https://example.com/a"), false);
        ListView list = activity.findViewById(R.id.list);
        View info = list.getAdapter().getView(0, null, list);

        assertEquals("https://example.com/a", ((TextView) info.findViewById(R.id.info)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.notesCard).getVisibility());
        assertFalse(((TextView) info.findViewById(R.id.createdAt)).getText().toString().isEmpty());
        assertEquals(activity.getString(R.string.type_website), activity.getSupportActionBar().getTitle());
        assertEquals(3, list.getAdapter().getCount());

        DetailActivity missing = open(Uri.withAppendedPath(ProviderContract.ScansContract.contentUri, "999"), false);
        assertNotNull(text(missing, R.string.scanLoadError));
    }

    @Test
    public void notesAreStoredTrimmedAndShown() {
        Uri uri = store(BarcodeFormat.QR_CODE, "hello");
        DetailActivity activity = open(uri, false);
        menu(activity, R.id.menu_more);
        AlertDialog dialog = dialog(activity);
        ((EditText) dialog.findViewById(R.id.notes)).setText("  my note ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> "my note".equals(fragment(activity).getRecord().getNotes()));
        assertEquals("my note", column(uri, "notes"));
        ListView list = activity.findViewById(R.id.list);
        assertEquals("my note", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.notesCard)).getText().toString());
        assertEquals(1, ScanCounters.NOTE_CHANGE_COUNT.get(context, 0));
    }

    @Test
    public void favouriteIsMarkedAndUnmarked() {
        Uri uri = store(BarcodeFormat.QR_CODE, "hello");
        DetailActivity activity = open(uri, false);
        menu(activity, R.id.menu_favorite_mark);
        waitFor(() -> !"1970-01-01 00:00:00".equals(column(uri, "favorite_marked_at")));
        assertNotEquals("1970-01-01 00:00:00", column(uri, "favorite_marked_at"));

        menu(activity, R.id.menu_favorite_unmark);
        waitFor(() -> "1970-01-01 00:00:00".equals(column(uri, "favorite_marked_at")));
        assertEquals("1970-01-01 00:00:00", column(uri, "favorite_marked_at"));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "copy me"), false);
        ListView list = activity.findViewById(R.id.list);
        // Copied on every scan by default, so the button is hidden; turned off, it shows.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.copy_button).getVisibility());
        AppPrefs.COPY_CLIPBOARD_ENABLED.setBoolean(context, false);
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.copy_button).getVisibility());

        menu(activity, R.id.menu_copy);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.msg_text_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTextSubjectAndFormat() throws Exception {
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "share me"), false);
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        fragment(activity).onCreateOptionsMenu(menu, activity.getMenuInflater());
        TxtShareActionProvider provider = (TxtShareActionProvider) androidx.core.view.MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share_text));

        java.lang.reflect.Field name = androidx.appcompat.widget.ShareActionProvider.class.getDeclaredField("mShareHistoryFileName");
        name.setAccessible(true);
        Class<?> model = Class.forName("androidx.appcompat.widget.ActivityChooserModel");
        java.lang.reflect.Method get = model.getDeclaredMethod("get", Context.class, String.class);
        java.lang.reflect.Method getIntent = model.getDeclaredMethod("getIntent");
        get.setAccessible(true);
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(get.invoke(null, provider.getContext(), name.get(provider)));

        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("share me", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.title_text), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(BarcodeFormat.QR_CODE, BarcodeFormat.fromIntent(share));
    }

    @Test
    public void deleteRemovesTheRowOrReturnsItsId() {
        Uri uri = store(BarcodeFormat.QR_CODE, "gone");
        DetailActivity activity = open(uri, false);
        menu(activity, R.id.menu_refresh);
        assertFalse(activity.isFinishing());
        menu(activity, R.id.menu_delete);
        assertTrue(activity.isFinishing());
        assertEquals(null, column(uri, "text"));

        Uri other = store(BarcodeFormat.QR_CODE, "kept");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DetailActivity.start(host, other, false, 7);
        org.robolectric.android.controller.ActivityController<DetailActivity> controller =
                Robolectric.buildActivity(DetailActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        shadowOf(controller.get()).setCallingActivity(host.getComponentName());
        DetailActivity forResult = controller.setup().get();
        waitFor(() -> fragment(forResult).getRecord() != null);
        menu(forResult, R.id.menu_delete);
        assertEquals(Activity.RESULT_OK, shadowOf(forResult).getResultCode());
        assertEquals(Long.parseLong(other.getLastPathSegment()), DetailActivity.getDeleteId(shadowOf(forResult).getResultIntent()));
        assertEquals("kept", column(other, "text"));
    }

    @Test
    public void tappingTheToggleRowShowsTheCodeWithoutStoringItAgain() throws Exception {
        DetailActivity activity = open(store(BarcodeFormat.AZTEC, "as code"), false);
        tap(activity, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BarcodeFormat.AZTEC, BarcodeFormat.fromIntent(intent));
        Activity code = CodeScreen.open(intent);
        assertEquals(EncodeDetailActivity.class, code.getClass());
        assertEquals("as code", CodeScreen.contents(code));
        assertEquals("Aztec", ((TextView) code.findViewById(R.id.type_text_view)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void freshScanOpensItsLinkOrExplainsIt() throws Exception {
        AppPrefs.AUTO_OPEN_ENABLED.setBoolean(context, true);
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "https://example.com/auto"), true);
        assertEquals(Uri.parse("https://example.com/auto"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());

        // The first entry has no message in the phone's language, so the second one's shows.
        RemoteFlags.set("SPECIAL_CODE_DIALOG={\"qr\":[{\"pattern\":\"SPECIAL.*\",\"id\":\"s0\",\"messages\":{\"de\":\"Besonders!\"}},"
                + "{\"pattern\":\"SPECIAL.*\",\"id\":\"s1\",\"messages\":{\"*\":\"Special!\"}}]}");
        Uri special = store(BarcodeFormat.QR_CODE, "SPECIAL 1");
        activity = open(special, true);
        assertEquals("Special!", ((TextView) dialog(activity).findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, dialog(open(special, true)));

        activity = open(store(BarcodeFormat.QR_CODE, "bell\u0007"), true);
        assertNotNull(dialog(activity));
    }

    @Test
    public void settingsDialogAndDetailSettingsOpen() {
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "settings"), false);
        SettingsDialog.newInstance().show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = dialog(activity);
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(activity.getString(R.string.title_store)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        AppCompatActivity settings = Robolectric.buildActivity(net.galtarel.ui.settings.DetailSettingsActivity.class).setup().get();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof net.galtarel.ui.settings.SettingsFragment);
    }

    @Test
    public void contentAdShowsForAnUnpaidUserOnly() throws Exception {
        RemoteFlags.set("BANNER_DETAIL_SCREEN_ENABLED=true");
        // The in-house ad animates in an endless loop; frames run only as waitFor moves the clock.
        ShadowChoreographer.setPaused(true);
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "hello"), false);
        ListView list = activity.findViewById(R.id.list);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        android.view.ViewGroup ad = row.findViewById(R.id.content_ad_container);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.getChildAt(0).performClick();
        assertEquals(net.galtarel.ui.purchase.PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        billing.BillingService.setPurchased(true);
        try {
            DetailActivity paid = open(store(BarcodeFormat.QR_CODE, "hello"), false);
            ListView rows = paid.findViewById(R.id.list);
            assertEquals(list.getAdapter().getCount() - 1, rows.getAdapter().getCount());
        } finally {
            billing.BillingService.setPurchased(false);
        }
    }
}
