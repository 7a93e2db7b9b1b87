/*
 * Robolectric tests of exporting the scan history to CSV and importing it back. Rows go straight
 * into the scans provider. Export runs HistoryDatabase.forEachEntry through HistoryCsvConsumer
 * into a CsvWriter over a string, and import feeds an opencsv CSVReader to
 * HistoryDatabase.importRows. AsyncTasks run on the calling thread and the main looper is idled,
 * so import and its toast finish before the asserts.
 */
package app.csv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.opencsv.CSVReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.parsing.BarcodeFormat;
import net.galtarel.provider.HistoryDatabase;
import net.galtarel.provider.ProviderContract;

@RunWith(RobolectricTestRunner.class)
public class HistoryCsvTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksAtOnce() {
        // Runs every paused AsyncTask inline, so background import work ends within the calling
        // test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void insert(String createdAt, BarcodeFormat format, String text, String notes, String favoriteAt, String metadata, boolean marked) {
        ContentValues values = new ContentValues();
        values.put("created_at", createdAt);
        values.put("format", format.ordinal());
        values.put("text", text);
        values.put("notes", notes);
        values.put("favorite_marked_at", favoriteAt);
        values.put("metadata", metadata);
        // The flag is stored as text; rows() reads back only rows whose flag is 0.
        values.put("marked_for_delete", marked ? "1" : "0");
        context.getContentResolver().insert(ProviderContract.ScansContract.contentUri, values);
    }

    private void insertSamples() {
        insert("2024-01-02 03:04:05", BarcodeFormat.QR_CODE, "say \"hi\"", "n1", "2024-02-01 00:00:00", "{\"ec\":\"M\"}", false);
        insert("2023-12-31 23:59:59", BarcodeFormat.EAN_13, "5901234123457", "", "1970-01-01 00:00:00", "", false);
        // The third sample is marked for delete, so both export and rows() leave it out.
        insert("2024-03-01 00:00:00", BarcodeFormat.QR_CODE, "deleted", "", "1970-01-01 00:00:00", "", true);
    }

    private String export() throws Exception {
        StringWriter out = new StringWriter();
        CsvWriter writer = new CsvWriter(out);
        HistoryDatabase.forEachEntry(context, new HistoryCsvConsumer(writer));
        writer.close();
        return out.toString();
    }

    private void importCsv(String csv) {
        HistoryDatabase.importRows(context, new CSVReader(new StringReader(csv)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each stored row as "created|format|text|notes|favourite|metadata", oldest first. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(ProviderContract.ScansContract.contentUri, null, "marked_for_delete = ?", new String[]{"0"}, "created_at ASC")) {
            while (c.moveToNext()) {
                // The format is stored as the enum ordinal and mapped back to its name; favourite
                // is true for any timestamp not starting with 1970.
                rows.add(c.getString(c.getColumnIndex("created_at")) + "|" + BarcodeFormat.values()[c.getInt(c.getColumnIndex("format"))]
                        + "|" + c.getString(c.getColumnIndex("text")) + "|" + c.getString(c.getColumnIndex("notes"))
                        + "|" + !c.getString(c.getColumnIndex("favorite_marked_at")).startsWith("1970") + "|" + c.getString(c.getColumnIndex("metadata")));
            }
        }
        return rows;
    }

    @Test
    public void exportWritesStoredRowsOldestFirstEveryFieldQuoted() throws Exception {
        insertSamples();
        // Oldest row first; the columns are id, created, favourite time, format name, text, notes,
        // a 0 or 1 favourite flag, date, time and metadata. Every field is quoted and inner quotes
        // are doubled, as in say ""hi"".
        assertEquals("\"2\",\"2023-12-31 23:59:59\",\"1970-01-01 00:00:00\",\"EAN_13\",\"5901234123457\",\"\",\"0\",\"2023-12-31\",\"23:59:59\",\"\"\n"
                        + "\"1\",\"2024-01-02 03:04:05\",\"2024-02-01 00:00:00\",\"QR_CODE\",\"say \"\"hi\"\"\",\"n1\",\"1\",\"2024-01-02\",\"03:04:05\",\"{\"\"ec\"\":\"\"M\"\"}\"\n",
                export());
    }

    @Test
    public void importReplacesHistoryAndCountsRows() {
        insertSamples();
        // Import builds created_at from the date and time columns, not the empty second column.
        // The flag 1 becomes a favourite, and the row with no tenth column gets empty metadata.
        importCsv("\"9\",\"\",\"\",\"QR_CODE\",\"hello\",\"note\",\"1\",\"2024-01-02\",\"03:04:05\",\"{}\"\n"
                + "\"8\",\"\",\"\",\"EAN_13\",\"123\",\"\",\"0\",\"2024-01-03\",\"04:05:06\"\n");
        // The samples are gone, so import replaces the history instead of appending to it.
        assertEquals(List.of("2024-01-02 03:04:05|QR_CODE|hello|note|true|{}", "2024-01-03 04:05:06|EAN_13|123||false|"), rows());
        assertEquals("2 entries imported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importSkipsRowWithMissingColumn() {
        // With only eight columns this row lacks the time and is skipped, while the nine-column
        // row after it still imports.
        importCsv("\"9\",\"\",\"\",\"QR_CODE\",\"short\",\"\",\"0\",\"2024-01-02\"\n"
                + "\"8\",\"\",\"\",\"EAN_13\",\"123\",\"\",\"0\",\"2024-01-03\",\"04:05:06\"\n");
        assertEquals(List.of("2024-01-03 04:05:06|EAN_13|123||false|"), rows());
        // For a count of one the toast uses the singular form.
        assertEquals("1 entry imported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportedHistoryImportsAsTheSameScans() throws Exception {
        insertSamples();
        List<String> before = rows();
        // Round trip: feeding the export back in reproduces each kept row's created time, format,
        // text, notes, favourite and metadata.
        importCsv(export());
        assertEquals(before, rows());
    }
}
