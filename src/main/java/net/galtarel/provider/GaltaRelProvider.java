/*
 * Content provider over the scans and search_options tables of the DatabaseHelper database. Each
 * operation maps the URI through a static matcher to a table, and for row URIs adds an _id
 * condition built from the second path segment. Unmatched URIs throw IllegalArgumentException.
 * Writes use the writable database and then call notifyChange. Query cursors register for
 * notifications on their URI, so callers holding cursors learn of changes. Inserts accept only
 * table URIs and replace conflicting rows.
 */
package net.galtarel.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.opencsv.exceptions.JwC.ClauseAndKeyStrings;

import java.util.List;

import net.galtarel.ui.create.qr.Errors.UriErrors;

import sqltext.clauses.ClauseText;

public class GaltaRelProvider extends ContentProvider {
    /**
     * Set in onCreate, which the platform runs before routing any call. Each operation opens the
     * database through it.
     */
    private SQLiteOpenHelper databaseHelper;

    /** Match codes: 1 scans, 2 single scan, 3 search options, 4 single search option. */
    private static final UriMatcher uriMatcher;

    static {
        // UriMatcher(0) makes 0 the no-match code. No case handles 0, so unmatched URIs reach the
        // default branch and throw.
        uriMatcher = new UriMatcher(0);
        // The authority must match ProviderContract.authorityUri for contract URIs to resolve
        // here.
        uriMatcher.addURI("com.teacapps.barcodescanner.pro.app.provider", "scans", 1);
        // The # wildcard matches only a numeric segment, so in row URIs pathSegments.get(1) is all
        // digits. For example, scans/42 gives 42.
        uriMatcher.addURI("com.teacapps.barcodescanner.pro.app.provider", "scans/#", 2);
        uriMatcher.addURI("com.teacapps.barcodescanner.pro.app.provider", "search_options", 3);
        uriMatcher.addURI("com.teacapps.barcodescanner.pro.app.provider", "search_options/#", 4);
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        List<String> pathSegments = uri.getPathSegments();
        String table, clause;
        switch (uriMatcher.match(uri)) {
            case 1:
                table = "scans";
                clause = null;
                break;
            case 3:
                table = "search_options";
                clause = null;
                break;
            case 2:
                table = "scans";
                // The caller's where is later wrapped in parentheses and ANDed with this row
                // clause, so its OR terms cannot widen the match. For example, a=1 OR b=2 on
                // scans/42 becomes (a=1 OR b=2) AND the clause.
                clause = ClauseText.idClausePrefix + pathSegments.get(1);
                break;
            case 4:
                table = "search_options";
                clause = ClauseText.idClausePrefix + pathSegments.get(1);
                break;
            default:
                throw new IllegalArgumentException(UriErrors.unmatchedUriPrefix + uri);
        }
        // Concatenate WhereClause.
        if (clause != null) {
            where = where == null ? clause : "(" + where + ") AND " + clause;
        }
        // Use database to execute query
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // A null where on a table URI deletes every row. The notification that follows is sent
        // even when count is 0.
        int count = db.delete(table, where, whereArgs);
        // Notify observers that the data has changed
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** {@inheritDoc} */
    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, so resolvers get no MIME type from this provider.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] initialValues) {
        String table;
        switch (uriMatcher.match(uri)) {
            case 1:
                table = "scans";
                break;
            case 3:
                table = "search_options";
                break;
            default:
                throw new IllegalArgumentException("Cannot insert under given URI: " + uri);
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // One transaction means the whole batch commits at once.
        db.beginTransaction();
        try {
            for (ContentValues contentValues : initialValues) {
                long rowId = db.insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                // Throwing here skips setTransactionSuccessful, so endTransaction in finally rolls
                // back every row already inserted in the batch.
                if (rowId == -1)
                    throw new SQLException("Failed to insert row into " + uri);
            }
            db.setTransactionSuccessful();
            // Sends one notification for the whole batch, on the table URI.
            getContext().getContentResolver().notifyChange(uri, null);
            // Reached only when every row was inserted, so the result equals the array length. An
            // empty array commits nothing and returns 0.
            return initialValues.length;
        } finally {
            db.endTransaction();
        }
    }

    /** {@inheritDoc} */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        String table;
        switch (uriMatcher.match(uri)) {
            case 1:
                table = "scans";
                break;
            case 3:
                table = "search_options";
                break;
            default:
                throw new IllegalArgumentException("Cannot insert under given URI: " + uri);
        }
        // Use database to execute query
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // CONFLICT_REPLACE means a row that clashes with an existing _id or unique constraint
        // replaces the old row instead of failing.
        long rowId = db.insertWithOnConflict(table, null, initialValues, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1)
            throw new SQLException("Failed to insert row into " + uri);
        // For example, rowId 12 on the scans URI gives scans/12, which the matcher resolves with
        // code 2.
        Uri newUri = ContentUris.withAppendedId(uri, rowId);
        // Cursors from query on the table URI still receive this notification, because
        // setNotificationUri also watches descendant URIs.
        getContext().getContentResolver().notifyChange(newUri, null);
        return newUri;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the file lazily, so creation and upgrade run on the first
        // get-database call, not here.
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> pathSegments = uri.getPathSegments();
        // The readable database is enough for queries.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                queryBuilder.setTables("scans");
                break;
            case 3:
                queryBuilder.setTables("search_options");
                break;
            case 2:
                queryBuilder.setTables("scans");
                // The builder ANDs this text with the caller's selection.
                queryBuilder.appendWhere("_id=" + pathSegments.get(1));
                break;
            case 4:
                queryBuilder.setTables("search_options");
                queryBuilder.appendWhere("_id=" + pathSegments.get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown content URI: " + uri);
        }
        // No grouping and no having filter are applied.
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Calls to notifyChange on this URI or its descendants mark the cursor as changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** {@inheritDoc} */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        List<String> pathSegments = uri.getPathSegments();
        String table, clause;
        switch (uriMatcher.match(uri)) {
            case 1:
                table = "scans";
                clause = null;
                break;
            case 3:
                table = "search_options";
                clause = null;
                break;
            case 2:
                table = "scans";
                // Builds the same row restriction as delete, with its prefix taken from
                // ClauseAndKeyStrings.
                clause = ClauseAndKeyStrings.idClausePrefix + pathSegments.get(1);
                break;
            case 4:
                table = "search_options";
                clause = ClauseAndKeyStrings.idClausePrefix + pathSegments.get(1);
                break;
            default:
                throw new IllegalArgumentException("Unknown content URI: " + uri);
        }
        // Concatenate WhereClause.
        if (clause != null) {
            where = where == null ? clause : "(" + where + ") AND " + clause;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Returns the number of rows changed. A null where on a table URI updates every row.
        int countUpdated = db.update(table, values, where, whereArgs);
        // Notify observers that the data has changed
        getContext().getContentResolver().notifyChange(uri, null);
        return countUpdated;
    }
}
