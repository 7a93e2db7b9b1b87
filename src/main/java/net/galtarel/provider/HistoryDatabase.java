/*
 * Static helpers over the scan-history rows at ScansContract.contentUri, reached through the
 * content resolver. Most methods schedule one query, insert, update or delete on an AsyncTask and
 * return at once. insertEntry and forEachEntry instead run on the calling thread and hand back
 * their results directly. Rows are soft-deleted: markForDelete sets marked_for_delete, then
 * unmarkAllForDelete clears it on every row or purgeMarkedForDelete removes the flagged rows, and
 * forEachEntry reads only unflagged rows. Formats are stored as BarcodeFormat ordinals and dates
 * as ISO strings from DateUtils.
 */
package net.galtarel.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.widget.Toast;

import R2.qf.ColumnAndEventNames;

import com.google.android.material.drawable.FtS.TagAndMessageStrings;

import com.opencsv.CSVReader;
import date.DateParser;
import app.parsing.BarcodeFormat;
import app.util.ClipboardUtils;
import app.util.DateUtils;
import app.util.ImportCleanup;
import app.util.SqlUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import net.galtarel.R;
import net.galtarel.ui.settings.AppPrefs;
import net.galtarel.view.constants.DateAndFocusStrings;

import java.util.Date;
import java.util.Iterator;

/**
 * The class is abstract and has only static members, so it is never instantiated.
 */
public abstract class HistoryDatabase {

    private static final String TEXT_KEY = "text";
    private static final String NOTES_KEY = "notes";
    private static final String CREATED_AT_KEY = "created_at";
    private static final String FORMAT_KEY = "format";
    private static final String FAVORITE_MARKED_AT_KEY = "favorite_marked_at";
    private static final String METADATA_KEY = "metadata";
    private static final String MARKED_FOR_DELETE_KEY = "marked_for_delete";

    /**
     * An empty ids array schedules nothing.
     */
    public static void shareByIds(Context context, long[] ids) {
        if (ids.length > 0) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    String[] projection = {TEXT_KEY, NOTES_KEY};
                    String selection = SqlUtils.withInClause(BaseColumns._ID, ids);
                    // Rows with the latest favorite mark come first, and rows with equal
                    // favorite_marked_at fall back to newest creation first.
                    String sortOrder = FAVORITE_MARKED_AT_KEY + " DESC, " + CREATED_AT_KEY + " DESC";
                    Cursor cursor = context.getContentResolver().query(ProviderContract.ScansContract.contentUri, projection, selection, null, sortOrder);
                    if (cursor != null) {
                        int textIndex = cursor.getColumnIndex(TEXT_KEY);
                        int notesIndex = cursor.getColumnIndex(NOTES_KEY);
                        StringBuilder builder = new StringBuilder();
                        while (cursor.moveToNext()) {
                            String text = cursor.getString(textIndex);
                            String notes = cursor.getString(notesIndex);
                            // Each row becomes one line: text "ABC" with notes "box 4" gives "ABC
                            // box 4\r\n", while notes for which StringUtils.isNotEmpty is false
                            // give "ABC\r\n".
                            builder.append(text);
                            if (StringUtils.isNotEmpty(notes)) {
                                builder.append("   ");
                                builder.append(notes);
                            }
                            builder.append("\r\n");
                        }
                        // All rows are copied in one call after the whole cursor is read; if the
                        // query returns null, nothing is copied.
                        ClipboardUtils.copyText(context, builder);
                        cursor.close();
                    }
                    return null;
                }
            }.execute();
        }
    }

    public static void deleteById(Context context, long id) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Appending the id to the content uri makes the delete address a single row, with
                // no selection.
                Uri uri = Uri.withAppendedPath(ProviderContract.ScansContract.contentUri, String.valueOf(id));
                context.getContentResolver().delete(uri, null, null);
                return null;
            }
        }.execute();
    }

    public static void clearHistory(Context context, boolean removeFavorites) {
        // With removeFavorites false, only rows whose favorite_marked_at equals the formatted
        // EPOCH_DATE are deleted; importRows writes that value for rows flagged "0". With true,
        // the null selection deletes every row.
        final String selection = removeFavorites ? null : FAVORITE_MARKED_AT_KEY + " = '" + DateUtils.formatIsoDate(DateUtils.EPOCH_DATE) + "'";
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                context.getContentResolver().delete(ProviderContract.ScansContract.contentUri, selection, null);
                return null;
            }
        }.execute();
    }

    public static void purgeMarkedForDelete(Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Bound to flagArgs(true), the selection matches the "1" that markForDelete
                // writes, so only rows flagged for deletion are removed.
                context.getContentResolver().delete(ProviderContract.ScansContract.contentUri, "marked_for_delete = ?", flagArgs(true));
                return null;
            }
        }.execute();
    }

    // Replaces the whole history with the imported rows.
    public static void importRows(final Context context, final CSVReader rows) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Existing rows are deleted before any CSV row is read, so an error partway
                // through leaves only the rows inserted up to that point.
                context.getContentResolver().delete(ProviderContract.ScansContract.contentUri, null, null);
                // One ContentValues is reused for every row; each insert puts the same six keys,
                // so each row overwrites the values of the row before.
                ContentValues values = new ContentValues();
                int imported = 0;
                // Any exception silently ends the import loop; the count of rows inserted so far
                // is still shown and the reader is still closed.
                try {
                    Iterator iterator = rows.iterator();
                    while (iterator.hasNext()) {
                        String[] data = (String[]) iterator.next();
                        // Rows with fewer than nine columns are skipped, and columns 0 to 2 are
                        // never read.
                        if (data.length < 9) {
                            continue;
                        }
                        // Columns 7 and 8 are passed together to DateParser to build the creation
                        // date.
                        Date creationDate = DateParser.parse(data[7], data[8]);
                        BarcodeFormat format = BarcodeFormat.fromName(data[3]);
                        String text = data[4];
                        String notes = data[5];
                        // A favorite flag of "0" maps to EPOCH_DATE; any other value makes the row
                        // a favorite, marked at its creation date.
                        Date favoriteDate = "0".equals(data[6]) ? DateUtils.EPOCH_DATE : creationDate;
                        // Metadata is optional: a nine-column row gets an empty string, and a
                        // tenth column is used when it is present.
                        String metadata = data.length > 9 ? data[9] : "";
                        // A row is inserted and counted only when the date and the format parsed
                        // to non-null values; otherwise it is dropped.
                        if (creationDate != null && format != null && text != null && notes != null) {
                            values.put(CREATED_AT_KEY, DateUtils.formatIsoDate(creationDate));
                            values.put(FORMAT_KEY, format.ordinal());
                            values.put(TEXT_KEY, text);
                            values.put(NOTES_KEY, notes);
                            values.put(FAVORITE_MARKED_AT_KEY, DateUtils.formatIsoDate(favoriteDate));
                            values.put(METADATA_KEY, metadata);
                            context.getContentResolver().insert(ProviderContract.ScansContract.contentUri, values);
                            imported++;
                        }
                    }
                } catch (Exception ignored) {
                }
                // Plural resource for the number of imported rows
                ToastUtils.showToast(context, context.getResources().getQuantityString(R.plurals.entries_imported, imported, imported), Toast.LENGTH_LONG);
                // The reader is closed here whether the loop finished or an exception ended it.
                ImportCleanup.closeQuietly(rows);
                return null;
            }
        }.execute();
    }

    /**
     * Runs on the calling thread and returns the uri of the row that was inserted or refreshed.
     */
    public static Uri insertEntry(
            Context context,
            BarcodeFormat format,
            String text,
            String metadata,
            boolean playSound,
            boolean showToast) {

        // When duplicates are allowed, which is the default if the preference is unset, every scan
        // adds a row; otherwise a matching earlier row is refreshed instead.
        if (AppPrefs.DUPLICATE_BARCODES_ENABLED.getBoolean(context, true)) {
            return insertRow(format, text, metadata, context, playSound, showToast);
        } else {
            return insertOrTouch(format, text, metadata, context, playSound, showToast);
        }
    }

    /**
     * Returns true once the update is scheduled, or false for an empty ids array, in which case
     * nothing is scheduled.
     */
    public static boolean markForDelete(final Context context, final long[] ids) {
        if (ids.length > 0) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    ContentValues values = markedForDeleteValues(true);
                    String selection = SqlUtils.withInClause(ColumnAndEventNames.idColumn, ids);
                    context.getContentResolver().update(ProviderContract.ScansContract.contentUri, values, selection, null);
                    return null;
                }
            }.execute();
            return true;
        } else {
            return false;
        }
    }

    public static void unmarkAllForDelete(Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                ContentValues values = markedForDeleteValues(false);
                context.getContentResolver().update(ProviderContract.ScansContract.contentUri, values, null, null);
                return null;
            }
        }.execute();
    }

    /**
     * The given date is written as favorite_marked_at, and shareByIds and clearHistory both depend
     * on this value; an empty ids array schedules nothing.
     */
    public static void markFavorite(final Context context, final long[] ids, final Date date) {
        if (ids.length > 0) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    ContentValues values = new ContentValues();
                    values.put(FAVORITE_MARKED_AT_KEY, DateUtils.formatIsoDate(date));
                    String selection = SqlUtils.withInClause(BaseColumns._ID, ids);
                    context.getContentResolver().update(ProviderContract.ScansContract.contentUri, values, selection, null);
                    return null;
                }
            }.execute();
        }
    }

    public static void updateNotes(final Context context, final long id, final String notes) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                ContentValues values = new ContentValues();
                values.put(NOTES_KEY, notes);
                Uri uri = ContentUris.withAppendedId(ProviderContract.ScansContract.contentUri, id);
                context.getContentResolver().update(uri, values, null, null);
                return null;
            }
        }.execute();
    }

    /**
     * Wraps the flag as a one-element selection-argument array, {"1"} or {"0"}, matching the
     * strings written by markedForDeleteValues.
     */
    public static String[] flagArgs(boolean value) {
        return new String[]{value ? "1" : "0"};
    }

    /**
     * Runs synchronously and calls rows.accept once for each row not marked for delete, oldest
     * first. The format is rebuilt from its stored ordinal, so reordering the BarcodeFormat
     * constants would change the format read for existing rows.
     */
    public static void forEachEntry(Context context, final RowConsumer rows) {
        String[] projection = {BaseColumns._ID, CREATED_AT_KEY, FORMAT_KEY, TEXT_KEY, NOTES_KEY, TagAndMessageStrings.favoriteMarkedAtColumn, METADATA_KEY};
        String selection = MARKED_FOR_DELETE_KEY + " = ?";
        String[] selectionArgs = flagArgs(false);
        String sortOrder = CREATED_AT_KEY + " ASC";
        Cursor cursor = context.getContentResolver().query(ProviderContract.ScansContract.contentUri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            int idIndex = cursor.getColumnIndex(BaseColumns._ID);
            int dateIndex = cursor.getColumnIndex(CREATED_AT_KEY);
            int formatIndex = cursor.getColumnIndex(FORMAT_KEY);
            int textIndex = cursor.getColumnIndex(TEXT_KEY);
            int notesIndex = cursor.getColumnIndex(NOTES_KEY);
            int onTopDateIndex = cursor.getColumnIndex(FAVORITE_MARKED_AT_KEY);
            int metadataIndex = cursor.getColumnIndex(METADATA_KEY);
            while (cursor.moveToNext()) {
                rows.accept(
                        cursor.getLong(idIndex),
                        DateUtils.readDate(cursor, dateIndex),
                        BarcodeFormat.values()[cursor.getInt(formatIndex)],
                        cursor.getString(textIndex),
                        cursor.getString(notesIndex),
                        DateUtils.readDate(cursor, onTopDateIndex),
                        cursor.getString(metadataIndex)
                );
            }
            cursor.close();
        }
    }

    /**
     * Copies the text to the clipboard when that is enabled and gives feedback with the duplicate
     * flag false, then inserts only format, text and metadata; created_at, notes and the favorite
     * column are not set here.
     */
    private static Uri insertRow(BarcodeFormat format, String text, String metadata, Context context, boolean playSound, boolean showToast) {
        ClipboardUtils.copyTextIfEnabled(context, text);
        ScanFeedback.giveFeedback(context, format, text, playSound, showToast, false);
        ContentValues values = new ContentValues();
        values.put(FORMAT_KEY, format.ordinal());
        values.put(TEXT_KEY, text);
        values.put(METADATA_KEY, metadata);
        return context.getContentResolver().insert(ProviderContract.ScansContract.contentUri, values);
    }

    /**
     * Looks for an earlier row with the same text and format; the format ordinal is concatenated
     * into the selection, while the text is bound as an argument.
     */
    private static Uri insertOrTouch(BarcodeFormat format, String text, String metadata, Context context, boolean playSound, boolean showToast) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = { BaseColumns._ID };
        String selection = TEXT_KEY + " = ? AND " + FORMAT_KEY + " = " + format.ordinal();
        String[] args = {text};
        // The results are sorted newest first, so only the most recent match is taken when several
        // rows share the text and format.
        Cursor cursor = resolver.query(ProviderContract.ScansContract.contentUri, projection, selection, args, CREATED_AT_KEY + " DESC");
        Long id = null;
        if (cursor != null) {
            int idIndex = cursor.getColumnIndex(BaseColumns._ID);
            if (cursor.moveToNext()) {
                id = cursor.getLong(idIndex);
            }
            cursor.close();
        }
        // Example: scanning "123" in a format already stored with "123" finds that row, gives
        // feedback with the duplicate flag true, moves its created_at to now and returns its uri.
        // The clipboard copy in insertRow is not made on this path.
        if (id == null) {
            return insertRow(format, text, metadata, context, playSound, showToast);
        } else {
            ScanFeedback.giveFeedback(context, format, text, playSound, showToast, true);
            ContentValues values = new ContentValues();
            values.put(CREATED_AT_KEY, DateUtils.formatIsoDate(new Date()));
            Uri uri = ContentUris.withAppendedId(ProviderContract.ScansContract.contentUri, id);
            resolver.update(uri, values, null, null);
            return uri;
        }
    }

    /**
     * Writes "1" or "0", the same strings flagArgs produces, so the selections in
     * purgeMarkedForDelete and forEachEntry match the rows marked here.
     */
    private static ContentValues markedForDeleteValues(boolean value) {
        ContentValues values = new ContentValues();
        values.put(MARKED_FOR_DELETE_KEY, value ? "1" : "0");
        return values;
    }

    /**
     * Wraps the value in % wildcards after putting a backslash before each %, so "50%" becomes
     * "%50\%%". The result holds DateAndFocusStrings.zeroString followed by the pattern twice, in
     * that order.
     */
    public static String[] likeArgs(String value) {
        String pattern = "%" + value.replace("%", "\\%") + "%";
        return new String[]{DateAndFocusStrings.zeroString, pattern, pattern};
    }

    /**
     * Receives one history row from forEachEntry, with both dates already read through
     * DateUtils.readDate and the format rebuilt from its ordinal.
     */
    public interface RowConsumer {

        void accept(long id, Date createdAt, BarcodeFormat format, String text, String notes, Date favoriteMarkedAt, String metadata);
    }
}
