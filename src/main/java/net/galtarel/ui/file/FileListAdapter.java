/*
 * Backs a RecyclerView folder browser whose history is a stack of directories, with the last one
 * as the current folder. The rows are built lazily by listEntries and cached until refreshView
 * clears the cache. Every push, pop or reset goes through refreshView, which also reports the new
 * folder to the listener and rebinds the rows. Tapping a row opens a readable folder, hands a file
 * to the listener, or falls back to the Downloads folder. The stack is saved and restored as a
 * string array in a Bundle, and restoreLastFolder fills it only when nothing was restored.
 */
package net.galtarel.ui.file;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.create.qr.keys.StateKeys;
import net.galtarel.ui.settings.PreferenceKey2;

class FileListAdapter extends RecyclerView.Adapter<FileViewHolder> {

    /**
     * Volume root directories found once at construction. They are shown as jump rows and limit
     * how far ".." can climb.
     */
    private final List storageRoots;
    private final DirectoryListener listener;
    private File[] cachedFiles;
    /**
     * Navigation history. The last element is the current folder, and an empty stack means no
     * folder has been chosen yet.
     */
    private final LinkedList directoryStack = new LinkedList();

    interface DirectoryListener {
        void onFolderChanged(File directory);
        void onFileNameChanged(File file);
    }

    FileListAdapter(Context context, DirectoryListener listener) {
        this.storageRoots = findStorageRoots(context);
        this.listener = listener;
    }

    /**
     * Turns each app-specific external files directory into its volume root by climbing four
     * parents. For example, /storage/emulated/0/Android/data/<package>/files becomes
     * /storage/emulated/0. Null entries are skipped, and so are paths with another shape or roots
     * that cannot be read. An exception on one volume is swallowed so the other volumes are still
     * checked.
     */
    private static List findStorageRoots(Context context) {
        List roots = new ArrayList();
        for (File root : context.getExternalFilesDirs(null)) {
            if (root != null) {
                try {
                    if (root.getCanonicalPath().endsWith("/Android/data/" + context.getPackageName() + "/files")) {
                        root = root.getParentFile().getParentFile().getParentFile().getParentFile();
                        if (root.isDirectory() && root.canRead()) {
                            roots.add(root);
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return roots;
    }

    /**
     * Out-of-range positions give null, which bind and the click handler treat as an empty row.
     */
    private File getFileAt(int position) {
        File[] files = listEntries();
        if (position >= 0 && position < files.length) {
            return files[position];
        }
        return null;
    }

    private static boolean isBrowsable(File file) {
        return file != null && file.isDirectory() && file.exists() && file.canRead();
    }

    /**
     * Builds the rows in a fixed order. First come the storage roots that the current folder is
     * not under. Next comes the parent folder, shown as "..", but only if it is readable and lies
     * under some root, or under any path when no roots are known. Last come the folder's contents:
     * directories before files, then case-insensitive by name. For example, with
     * /storage/emulated/0/Download open and roots /storage/emulated/0 and /storage/sdcard1, the
     * rows are /storage/sdcard1, then /storage/emulated/0 as "..", then the files.
     */
    private File[] listEntries() {
        if (cachedFiles != null) return cachedFiles;

        File dir = getCurrentDirectory();
        if (dir == null) return new File[0];

        ArrayList items = new ArrayList();
        for (Object root : storageRoots) {
            File rootFile = (File) root;
            if (isBrowsable(rootFile)) {
                try {
                    if (!dir.getCanonicalPath().startsWith(rootFile.getCanonicalPath())) {
                        items.add(rootFile);
                    }
                } catch (Exception e) {
                    MyApp.logException(e);
                }
            }
        }

        File parentDir = dir.getParentFile();
        if (isBrowsable(parentDir)) {
            if (!storageRoots.isEmpty()) {
                for (Object root : storageRoots) {
                    File rootFile = (File) root;
                    try {
                        if (parentDir.getCanonicalPath().startsWith(rootFile.getCanonicalPath())) {
                            items.add(parentDir);
                            break;
                        }
                    } catch (Exception e) {
                        MyApp.logException(e);
                    }
                }
            } else {
                items.add(parentDir);
            }
        }

        // listFiles returns null for unreadable folders, and then only the jump and parent rows
        // remain.
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (f1, f2) -> {
                if (f1.isDirectory() && !f2.isDirectory()) {
                    return -1;
                } else if (!f1.isDirectory() && f2.isDirectory()) {
                    return 1;
                }
                return f1.getName().compareToIgnoreCase(f2.getName());
            });
            items.addAll(Arrays.asList(files));
        }
        // The cached array is reused until refreshView, so changes on disk show up only after
        // navigating.
        return cachedFiles = (File[]) items.toArray(new File[0]);
    }

    private void notifyNameChanged(File file) {
        if (listener != null) {
            listener.onFileNameChanged(file);
        }
    }

    private void refreshView() {
        cachedFiles = null;
        if (listener != null) {
            File currentDir = getCurrentDirectory();
            if (currentDir != null) listener.onFolderChanged(currentDir);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps at least one folder on the stack. Returning false at the first folder lets the
     * activity handle back itself.
     */
    private boolean popDirectory() {
        if (directoryStack.size() > 1) {
            directoryStack.removeLast();
            refreshView();
            return true;
        }
        return false;
    }

    private void pushDirectory(File dir) {
        directoryStack.add(dir);
        refreshView();
    }

    /**
     * Climbs from the public Downloads folder to its nearest readable ancestor. If none is found,
     * the stack is left unchanged.
     */
    private void goToDownloads() {
        File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        while (!isBrowsable(downloadFolder) && downloadFolder.getParentFile() != null) {
            downloadFolder = downloadFolder.getParentFile();
        }
        if (isBrowsable(downloadFolder)) {
            resetTo(downloadFolder);
        }
    }

    /**
     * Clearing first means a later back press closes the screen instead of returning to older
     * folders.
     */
    private void resetTo(File dir) {
        directoryStack.clear();
        pushDirectory(dir);
    }

    File getCurrentDirectory() {
        return directoryStack.isEmpty() ? null : (File) directoryStack.getLast();
    }

    boolean navigateUp() {
        return popDirectory();
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        File entry = getFileAt(position);
        holder.bind(getCurrentDirectory(), entry, storageRoots);
        // The entry is captured at bind time. A row that is neither a readable folder nor a
        // regular file, such as an unreadable directory, jumps to Downloads.
        holder.itemView.setOnClickListener(v -> {
            if (entry != null) {
                if (isBrowsable(entry)) {
                    pushDirectory(entry);
                } else if (entry.isFile()) {
                    notifyNameChanged(entry);
                } else {
                    goToDownloads();
                }
            }
        });
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item_1, parent, false);
        return new FileViewHolder(textView);
    }

    void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String[] dirs = savedInstanceState.getStringArray(StateKeys.SAVED_DIRECTORIES_KEY);
            if (dirs != null) {
                // Saved paths are appended in their saved order, which rebuilds the same history
                // that saveState wrote.
                for (String dir : dirs) {
                    directoryStack.add(new File(dir));
                }
                refreshView();
            }
        }
    }

    void saveState(Bundle outState) {
        if (outState != null) {
            String[] dirs = new String[directoryStack.size()];
            int i = 0;
            for (Object dir : directoryStack) {
                dirs[i++] = dir.toString();
            }
            outState.putStringArray(StateKeys.SAVED_DIRECTORIES_KEY, dirs);
        }
    }

    @Override
    public int getItemCount() {
        return listEntries().length;
    }

    /**
     * Runs only when no folder was restored. Any exception while reading the preference or
     * building the File falls back to Downloads.
     */
    void restoreLastFolder(Context context) {
        if (getCurrentDirectory() == null) {
            try {
                resetTo(new File(PreferenceKey2.LAST_FILE_OUTPUT_FOLDER.getValue(context, null)));
            } catch (Exception e) {
                goToDownloads();
            }
        }
    }

}
