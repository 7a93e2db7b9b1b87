/*
 * Finds the URL of the first search option marked for automatic execution that applies to a
 * scanned record, and fills the record's text into its placeholders. The result, or null when no
 * option matches or the query gives no cursor, lets the detail screen open a link right after a
 * scan.
 */
package net.galtarel.ui.detail;

import app.parsing.ContentFilter;
import app.parsing.ResultHandler;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import filters.strings.SelectionStrings;

import java.util.Set;

import net.galtarel.provider.ActionDatabase;
import net.galtarel.provider.ProviderContract;

import app.util.ImportCleanup;
import app.util.PlaceholderUtils;
import app.util.SqlUtils;

abstract class AutoOpenLookup {

    public static String findAutoOpenUrl(Context context, ScanRecord record) {
        ResultHandler data = record.getData();

        Uri options = ProviderContract.SearchOptionsContract.contentUri;
        String[] projection = {"url"};
        Set<ContentFilter> modes = data.getSupportedModes();
        // Supported modes are matched by enum ordinal, so the stored format column depends on
        // ContentFilter's declaration order; modes with ordinals 1 and 4 give the array [1, 4].
        long[] formats = new long[modes.size()];
        int i = 0;
        for (ContentFilter m : modes) {
            formats[i++] = m.ordinal();
        }
        String selection = "execute_automatically <> 0"
                + " AND " + SqlUtils.withInClause(SelectionStrings.formatColumn, formats)
                + " AND marked_for_delete = ?";
        String[] selectionArgs = ActionDatabase.flagArgs(false);
        String order = "_id ASC";
        Cursor c = context.getContentResolver().query(options, projection, selection, selectionArgs, order);
        String result = null;
        if (c != null && c.moveToFirst()) {
            result = PlaceholderUtils.fillPlaceholders(c.getString(0), record.getText());
        }
        ImportCleanup.closeQuietly(c);
        return result;
    }
}
