package net.galtarel.util;

import android.content.Context;
import android.database.Cursor;

import net.galtarel.provider.ProviderContract;

/**
 * Reads of the scans history.
 */
public abstract class HistoryQuery {

    /** The newest stored code, with its "text" and "format" columns. */
    public static Cursor getLatest(Context context) {
        return context.getContentResolver().query(ProviderContract.ScansContract.contentUri,
                new String[]{"text", "format"}, null, null, "created_at DESC");
    }
}
