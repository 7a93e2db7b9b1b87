/*
 * Static helpers that write search-option rows through the content resolver at
 * SearchOptionsContract.contentUri. Each one runs its single insert, update or delete on an
 * AsyncTask, so the caller returns before the write finishes. Inserts and updates take their row
 * contents from buildValues. Deletion takes two steps: markForDelete sets the marked_for_delete
 * column, unmarkAll clears it on every row, and deleteMarkedForDelete removes the rows matching
 * flagArgs(true). No method passes the resolver's result back to its caller.
 */
package net.galtarel.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.BaseColumns;

import b1.EjTR.FlagValues;

import ui.labels.ColumnAndPlaceholderStrings;

import app.parsing.ContentFilter;
import app.util.SqlUtils;

/**
 * The class is abstract and has only static members, so it is never instantiated.
 */
public abstract class ActionDatabase {

    private static final String LABEL_KEY = "label";
    private static final String URL_KEY = "url";
    private static final String EXECUTE_AUTOMATICALLY_KEY = "execute_automatically";
    private static final String MARKED_FOR_DELETE_KEY = "marked_for_delete";

    public static void deleteMarkedForDelete(Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // flagArgs(true) supplies the selection argument that is bound into the shared
                // markedForDeleteClause.
                context.getContentResolver().delete(ProviderContract.SearchOptionsContract.contentUri, ColumnAndPlaceholderStrings.markedForDeleteClause, flagArgs(true));
                return null;
            }
        }.execute();
    }

    public static void insertAction(Context context, String title, String searchUrl, ContentFilter filter, boolean executeAutomatically) {
        // The background task holds only the application context, not the context that was passed
        // in.
        final Context appContext = context.getApplicationContext();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                ContentValues values = buildValues(title, searchUrl, filter, executeAutomatically);
                appContext.getContentResolver().insert(ProviderContract.SearchOptionsContract.contentUri, values);
                return null;
            }
        }.execute();
    }

    /**
     * Returns true as soon as the update is scheduled, not when it completes; an empty ids array
     * schedules nothing and returns false.
     */
    public static boolean markForDelete(final Context context, final long[] ids) {
        if (ids.length > 0) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    ContentValues values = markedForDeleteValues(true);
                    // The selection limits the update to the given _ID values, so null is passed
                    // for the selection arguments.
                    String selection = SqlUtils.withInClause(BaseColumns._ID, ids);
                    context.getContentResolver().update(ProviderContract.SearchOptionsContract.contentUri, values, selection, null);
                    return null;
                }
            }.execute();
            return true;
        } else {
            return false;
        }
    }

    public static void unmarkAll(Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                ContentValues values = markedForDeleteValues(false);
                // With a null selection the update reaches every row in the table, which clears
                // any pending deletion.
                context.getContentResolver().update(ProviderContract.SearchOptionsContract.contentUri, values, null, null);
                return null;
            }
        }.execute();
    }

    public static void updateAction(Context context, final Uri uri, final String title, final String searchUrl, final ContentFilter filter, final boolean executeAutomatically) {
        final Context appContext = context.getApplicationContext();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                ContentValues values = buildValues(title, searchUrl, filter, executeAutomatically);
                // There is no selection, so the update changes only what the given uri addresses.
                appContext.getContentResolver().update(uri, values, null, null);
                return null;
            }
        }.execute();
    }

    private static ContentValues markedForDeleteValues(boolean value) {
        ContentValues values = new ContentValues();
        // A true flag is written as FlagValues.trueFlag and a false one as the string "0".
        values.put(MARKED_FOR_DELETE_KEY, value ? FlagValues.trueFlag : "0");
        return values;
    }

    /**
     * Wraps the flag as a one-element selection-argument array: true gives {"1"}, false gives
     * {"0"}.
     */
    public static String[] flagArgs(boolean value) {
        return new String[]{value ? "1" : "0"};
    }

    private static ContentValues buildValues(String label, String url, ContentFilter filter, boolean executeAutomatically) {
        ContentValues values = new ContentValues();
        values.put(LABEL_KEY, label);
        values.put(URL_KEY, url);
        // The filter is stored by its ordinal, so reordering the ContentFilter constants would
        // change the meaning of rows already stored.
        values.put(ColumnAndPlaceholderStrings.formatColumn, filter.ordinal());
        values.put(EXECUTE_AUTOMATICALLY_KEY, executeAutomatically);
        return values;
    }
}
