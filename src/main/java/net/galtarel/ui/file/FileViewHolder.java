/*
 * Draws one file-browser row as a TextView with a leading icon. The label is ".." for the current
 * folder's parent, the full path for a storage root, and the bare name otherwise. A null entry
 * blanks the row, and icon 0 shows no drawable.
 */
package net.galtarel.ui.file;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import net.galtarel.R;

class FileViewHolder extends RecyclerView.ViewHolder {
    FileViewHolder(TextView textView) {
        super(textView);
    }

    void bind(File currentDirectory, File entry, List roots) {
        String text;
        int icon;
        if (entry != null) {
            if (entry.equals(currentDirectory.getParentFile())) {
                text = "..";
            } else if (roots.contains(entry)) {
                text = entry.getAbsolutePath();
            } else {
                text = entry.getName();
            }
            if (entry.isDirectory()) {
                // A root that is also the parent keeps the folder icon, to match its ".." label.
                if (roots.contains(entry) && !entry.equals(currentDirectory.getParentFile())) {
                    icon = R.drawable.ic_sd_storage_black_24dp;
                } else {
                    icon = R.drawable.ic_folder_black_24dp;
                }
            } else {
                icon = R.drawable.ic_insert_drive_file_black_24dp;
            }
        } else {
            text = "";
            icon = 0;
        }
        TextView textView = (TextView) itemView;
        textView.setText(text);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
    }
}
