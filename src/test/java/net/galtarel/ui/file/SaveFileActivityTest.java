/*
 * Tests the save screen for text that another app sends: the shell activity starts
 * SaveFileActivityImpl, which prefills the name from the subject and saves when the save menu item
 * is tapped. Up to API 28 the file goes into the public Downloads folder once write permission is
 * granted, and the folder is remembered. Otherwise it goes through a content provider registered
 * under the "media" authority, whose openFile always opens the one static file the test chose.
 */
package net.galtarel.ui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.galtarel.R;
import net.galtarel.OlderSdk;
import net.galtarel.ui.settings.PreferenceKey2;

@RunWith(RobolectricTestRunner.class)
public class SaveFileActivityTest {

    /** Stands in for the system's media store: each inserted entry is one file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The file that openFile opens for any URI. The test sets it before registering the
         * provider.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        /**
         * Each insert gets the fixed id "1" appended, whatever the values are.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Reports one updated row, so any update the save makes after writing succeeds.
         */
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    /** Sends text as another app does, then saves under the prefilled name. */
    private SaveFileActivityImpl sendAndSave() {
        // Runs AsyncTask work on the calling thread, so the save has already finished when the
        // menu click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Notes").putExtra(Intent.EXTRA_TEXT, "hello");
        Application app = RuntimeEnvironment.getApplication();
        // Sets the component to the activity the package manager resolves for this send, so the
        // intent names its target the way a shared intent would.
        send.setClassName(app, app.getPackageManager().resolveActivity(send, 0).activityInfo.name);
        SaveFileActivity shell = Robolectric.buildActivity(SaveFileActivity.class, send).setup().get();
        // The shell only starts the real screen. The test builds that screen from the intent the
        // shell started.
        SaveFileActivityImpl activity = Robolectric.buildActivity(SaveFileActivityImpl.class,
                shadowOf(shell).getNextStartedActivity()).setup().get();
        TextView name = activity.getSupportActionBar().getCustomView().findViewById(R.id.file_name);
        // The prefilled name is the subject "Notes" plus ".txt".
        assertEquals("Notes.txt", name.getText().toString());
        shadowOf(activity).clickMenuItem(R.id.save_menu_item);
        // Lets the posted result run, so the confirmation toast has been shown and the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.file_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void savesIntoTheBrowsedFolderUpToP() throws Exception {
        // Runs the body as API level 28, the path that writes straight into the public folder.
        OlderSdk.run(28, this::saveIntoTheBrowsedFolder);
    }

    private void saveIntoTheBrowsedFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs returns false when the folder already exists, so isDirectory covers that case.
        assertTrue(downloads.mkdirs() || downloads.isDirectory());
        SaveFileActivityImpl activity = sendAndSave();
        assertEquals("hello", new String(Files.readAllBytes(new File(downloads, "Notes.txt").toPath()), StandardCharsets.UTF_8));
        // After a direct save, the folder is stored as the last output folder.
        assertEquals(downloads.toString(), PreferenceKey2.LAST_FILE_OUTPUT_FOLDER.getValue(activity, null));
    }

    @Test
    public void savesToDownloadsThroughTheMediaStore() throws Exception {
        MediaStoreProvider.file = File.createTempFile("download", ".txt");
        // Registered under the "media" authority, so the media URIs the save uses resolve to this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        sendAndSave();
        assertEquals("hello", new String(Files.readAllBytes(MediaStoreProvider.file.toPath()), StandardCharsets.UTF_8));
    }
}
