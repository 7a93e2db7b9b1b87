/*
 * Works the scans content provider through a ContentResolver, as another app would. It covers
 * insert, bulk insert, update and delete by row URI combined with caller selections, and a full
 * query. It also checks that query and delete refuse a path the provider does not know.
 */
package net.galtarel.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GaltaRelProviderTest {

    private static final Uri SCANS = ProviderContract.ScansContract.contentUri;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues scan(String text) {
        ContentValues values = new ContentValues();
        // Each row sets only format and text; the columns left out are checked after the query
        // below.
        values.put("format", 10);
        values.put("text", text);
        return values;
    }

    @Test
    public void anotherAppReadsAndChangesScansByRow() {
        Uri first = resolver.insert(SCANS, scan("first"));
        assertEquals(2, resolver.bulkInsert(SCANS, new ContentValues[]{scan("second"), scan("third")}));
        // The first row in this test's database gets id 1, so the insert returns the scans URI
        // ending in /1.
        assertEquals(Uri.withAppendedPath(SCANS, "1"), first);
        // Inserting must notify observers of the new row's own URI.
        assertTrue(shadowOf(resolver).getNotifiedUris().stream().anyMatch(n -> n.uri.equals(first)));

        // The caller's selection and the row id must both hold.
        ContentValues notes = new ContentValues();
        notes.put("notes", "n");
        Uri second = ContentUris.withAppendedId(SCANS, 2);
        // Row 2 holds "second", so a selection naming "first" matches nothing there.
        assertEquals(0, resolver.update(second, notes, "text = ?", new String[]{"first"}));
        assertEquals(1, resolver.update(second, notes, "text = ?", new String[]{"second"}));
        String either = "text = ? OR text = ?";
        // The OR must stay grouped when joined with the id clause. Row 2 is neither "first" nor
        // "third", so 0 rows change, where an ungrouped OR would also reach row 3.
        assertEquals(0, resolver.update(second, notes, either, new String[]{"first", "third"}));
        // The same rule for delete: row 1 is neither "second" nor "third", so nothing is removed.
        assertEquals(0, resolver.delete(first, either, new String[]{"second", "third"}));
        // With no selection only the row id applies, so row 1 is deleted.
        assertEquals(1, resolver.delete(first, null, null));

        // Rows 2 and 3 remain; ordered by id, the first is "second", carrying the note set above.
        try (Cursor cursor = resolver.query(SCANS, null, null, null, "_id ASC")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("second", cursor.getString(cursor.getColumnIndex("text")));
            assertEquals("n", cursor.getString(cursor.getColumnIndex("notes")));
            assertEquals("1970-01-01 00:00:00", cursor.getString(cursor.getColumnIndex("favorite_marked_at")));
            assertEquals("", cursor.getString(cursor.getColumnIndex("metadata")));
        }
    }

    @Test
    public void unknownUriIsRefused() {
        // "settings" under the provider's authority matches no table, so both calls throw
        // IllegalArgumentException.
        Uri unknown = Uri.withAppendedPath(ProviderContract.authorityUri, "settings");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
    }
}
