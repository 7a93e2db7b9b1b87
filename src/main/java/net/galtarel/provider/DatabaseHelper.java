/*
 * Creates and migrates the app's SQLite database at schema version 5. onCreate builds the base
 * scans table and then runs the same upgrade chain as an existing install coming from version 1.
 * Each migration step falls through to the later ones, so the schema ends the same on either path.
 */
package net.galtarel.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.fragment.app.Cn.StringValues;

import dbtext.upgrade.UpgradeText;

import app.util.DateUtils;

/*
 * This class helps open, create, and upgrade the database file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(Context context) {
        // Uses the default cursor factory. Raising the version number requires a matching case in
        // onUpgrade.
        super(context, StringValues.databaseName, null, 5);
    }

    private void addNotesColumn(SQLiteDatabase sqLiteDatabase) {
        // SQLite needs a default for a NOT NULL column added to an existing table, and existing
        // rows take that default.
        sqLiteDatabase.execSQL("ALTER TABLE scans ADD notes TEXT NOT NULL DEFAULT '';");
    }

    private void createSearchOptionsTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE search_options (_id INTEGER PRIMARY KEY AUTOINCREMENT, marked_for_delete BOOLEAN NOT NULL DEFAULT 0, label TEXT NOT NULL DEFAULT '', url TEXT NOT NULL DEFAULT '', format INTEGER NOT NULL, execute_automatically BOOLEAN NOT NULL DEFAULT 0);");
    }

    private void upgradeFromVersionThree(SQLiteDatabase sqLiteDatabase) {
        // Builds the statement by appending a formatted date and a closing quote to a stored
        // prefix. The prefix is therefore expected to end inside an open quoted literal.
        sqLiteDatabase.execSQL(UpgradeText.statementPrefix + DateUtils.formatIsoDate(DateUtils.EPOCH_DATE) + "';");
    }

    private void addMetadataColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("ALTER TABLE scans ADD metadata TEXT NOT NULL DEFAULT '';");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE scans (_id INTEGER PRIMARY KEY AUTOINCREMENT, marked_for_delete BOOLEAN NOT NULL DEFAULT 0, created_at DATETIME DEFAULT CURRENT_TIMESTAMP, format INTEGER NOT NULL, text TEXT);");
        // Reuses the migration steps so that new installs and upgrades share one definition of the
        // later columns and tables.
        onUpgrade(sqLiteDatabase, 1, 5);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // newVersion is not read. Every case from oldVersion down runs. For example, oldVersion 3
        // runs the version-three statement and then adds metadata. An oldVersion of 5 or more
        // matches no case and changes nothing.
        switch (oldVersion) {
            case 1:
                addNotesColumn(sqLiteDatabase);
                //[[fallthrough]]
            case 2:
                createSearchOptionsTable(sqLiteDatabase);
                //[[fallthrough]]
            case 3:
                upgradeFromVersionThree(sqLiteDatabase);
                // No break;
            case 4:
                addMetadataColumn(sqLiteDatabase);
        }
    }
}
