/*
 * Saves content shared through the launching intent, either a stream URI or plain text, under a
 * name the user edits in the action bar. On Android P and older, a FileListAdapter lets the user
 * pick a folder. The file is written directly, a confirmation dialog appears first when the target
 * exists, and the folder is remembered for next time. On Q and newer there is no adapter, and
 * saving inserts a new entry into MediaStore Downloads. In both paths the copy runs on an
 * AsyncTask while the activity finishes at once, using the application context for the toast.
 */
package net.galtarel.ui.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.settings.PreferenceKey2;

import base.BaseActivity;
import app.util.AfterTextWatcher;
import app.util.ImportCleanup;
import app.util.ToastUtils;
import app.util.UriFileUtils;

import consts.media.IntentExtras;

public class SaveFileActivityImpl extends BaseActivity implements FileListAdapter.DirectoryListener {

    private TextView pathText;
    private TextView nameText;
    private RecyclerView recyclerView;
    private MenuItem saveMenuItem;
    private FileListAdapter adapter;

    /**
     * Prefers the last path segment of the stream URI, trimmed. Otherwise it uses the subject with
     * ".txt" appended unless the subject already ends with it in any case, so "Notes" becomes
     * "Notes.txt" and "a.TXT" stays as it is. The fallback is "data.txt", which also applies when
     * the URI has no path segments.
     */
    private String getSuggestedFileName() {
        String fileName = null;
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments != null && !pathSegments.isEmpty()) {
                    String file = pathSegments.get(pathSegments.size() - 1);
                    if (!TextUtils.isEmpty(file)) {
                        fileName = file.trim();
                    }
                }
            } else {
                String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                if (subject != null && !subject.toLowerCase().endsWith(".txt")) subject += ".txt";
                fileName = subject;
            }
        }
        if (fileName == null) fileName = "data.txt";
        return fileName;
    }

    /**
     * Accepts the typed name only if it resolves directly inside the current folder and is not an
     * existing directory. A name such as "sub/a.txt" is rejected because its parent is the sub
     * folder. With no current folder the parent is null, the comparison throws, and null is
     * returned.
     */
    private File getTargetFile() {
        try {
            if (adapter != null) {
                String targetFilename = nameText.getText().toString();
                File target = new File(adapter.getCurrentDirectory(), targetFilename);
                if (target.getParentFile().equals(adapter.getCurrentDirectory()) && !(target.exists() && target.isDirectory())) {
                    return target;
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * On Q and newer the only check is the non-empty name that gates the menu item. On older
     * versions an existing target goes through SaveFileConfirmDialog, which calls saveToFile on
     * OK.
     */
    private void save() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToDownloads(nameText.getText().toString());
        } else if (adapter != null) {
            File newFile = getTargetFile();
            if (newFile != null) {
                if (newFile.exists()) {
                    SaveFileConfirmDialog.newInstance(newFile).show(this);
                } else {
                    saveToFile(newFile);
                }
            }
        }
    }

    /**
     * A stream URI takes precedence over EXTRA_TEXT, and the text is encoded as UTF-8. When
     * neither is present this returns null, the copy is skipped, and the output file is still
     * created empty.
     */
    private InputStream getInputStream() throws FileNotFoundException {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                return getContentResolver().openInputStream(uri);
            } else {
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (text != null) {
                    return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return null;
    }

    /**
     * Visibility uses the same rule that save applies on each Android version, so the menu item
     * appears only when saving can proceed.
     */
    private void updateSaveMenuItem() {
        if (saveMenuItem != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveMenuItem.setVisible(!nameText.getText().toString().isEmpty());
            } else {
                saveMenuItem.setVisible(getTargetFile() != null);
            }
        }
    }

    /**
     * The entry is inserted with IS_PENDING set to 1 so it stays hidden while bytes are written
     * through its file descriptor. The flag is then cleared after the copy, whether or not the
     * copy succeeded.
     */
    private void saveToDownloads(String fileName) {
        Context context = getApplicationContext();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... args) {
                ContentResolver resolver = context.getContentResolver();
                Uri downloadedContentUri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                cv.put(MediaStore.MediaColumns.IS_PENDING, 1);

                Uri insertedItem = resolver.insert(downloadedContentUri, cv);

                InputStream input = null;
                FileOutputStream output = null;
                try {
                    input = getInputStream();
                    ParcelFileDescriptor descriptor = resolver.openFileDescriptor(insertedItem, "w", null);
                    output = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
                    if (input != null) UriFileUtils.copyStream(input, output);
                    ToastUtils.showToastRes(context, R.string.file_saved, Toast.LENGTH_LONG);
                } catch (Exception e) {
                    MyApp.logException(e);
                } finally {
                    ImportCleanup.closeQuietly(input, output);
                }

                // Clear the pending flag so the entry becomes visible
                cv.clear();
                cv.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(insertedItem, cv, null, null);
                return null;
            }
        }.execute();
        // Runs right after the task starts, and the background copy keeps going after the screen
        // closes.
        finish();
    }

    /**
     * Choosing the starting folder before attaching the adapter means the first layout already
     * lists a folder. On Q and newer the adapter is null, so nothing is shown.
     */
    private void showFileList() {
        if (adapter != null) {
            adapter.restoreLastFolder(this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Package-private so SaveFileConfirmDialog can call it after the user confirms a replacement.
     */
    void saveToFile(File newFile) {
        Context context = getApplicationContext();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... args) {
                InputStream input = null;
                FileOutputStream output = null;
                try {
                    input = getInputStream();
                    output = new FileOutputStream(newFile);
                    if (input != null) UriFileUtils.copyStream(input, output);
                    ToastUtils.showToastRes(context, R.string.file_saved, Toast.LENGTH_LONG);
                } catch (Exception e) {
                    MyApp.logException(e);
                } finally {
                    ImportCleanup.closeQuietly(input, output);
                }
                return null;
            }
        }.execute();

        // Storing the parent folder lets restoreLastFolder open the same folder on the next save.
        File parent = newFile.getParentFile();
        if (parent != null) {
            PreferenceKey2.LAST_FILE_OUTPUT_FOLDER.setValue(this, parent.toString());
        }
        finish();
    }

    @Override
    public void onFileNameChanged(File file) {
        if (nameText != null && pathText != null) {
            nameText.setText(file.getName());
        }
    }

    @Override
    public void onFolderChanged(File directory) {
        if (pathText != null) {
            pathText.setText(directory.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back climbs the folder history first, and the screen closes only with no adapter or at
        // the first folder.
        if (adapter == null || !adapter.navigateUp()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar views must exist before restoreState, because its refreshView calls
        // onFolderChanged, which writes to pathText.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.file_name_text_view);
            View view = actionBar.getCustomView();
            pathText = view.findViewById(R.id.path);
            nameText = view.findViewById(R.id.file_name);
            nameText.setText(getSuggestedFileName());
            nameText.setSelectAllOnFocus(true);
            nameText.addTextChangedListener(new AfterTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    updateSaveMenuItem();
                }
            });

            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            adapter = new FileListAdapter(this, this);
            adapter.restoreState(savedInstanceState);
        } else {
            // With no browser on Q and newer, the path label shows the Downloads collection URI.
            pathText.setText(MediaStore.Downloads.getContentUri(IntentExtras.DOWNLOADS_VOLUME).toString());
        }

        setContentView(R.layout.file_layout);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Request code 1 is matched in onRequestPermissionsResult. On Q and newer, no request is
        // made when the permission is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showFileList();
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.file_options, menu);
        // Kept so the text watcher can toggle it. Before the first name change, its visibility
        // comes from the menu resource.
        this.saveMenuItem = menu.findItem(R.id.save_menu_item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Routing the up arrow through onBackPressed makes it climb folders the same way back
        // does.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.save_menu_item) {
            save();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // A denied or cancelled request closes the screen, since there is no folder to list.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showFileList();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pre-Q browser has state to keep.
        if (adapter != null) {
            adapter.saveState(outState);
        }
    }
}
