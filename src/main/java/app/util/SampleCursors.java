/*
 * Produces an in-memory MatrixCursor of sample scans whose creation dates run from now back about
 * five years, and hands it to the scan detail screen. buildSampleCursor skips the first offset
 * rows, so the caller chooses which sample comes first. CursorOffsetLoader reads that offset from
 * the launching intent and, in the background, passes the cursor to ScanDetailFragment.readRecord.
 * createEncodeState does the same with offset 0 to seed an EncodeResult, and
 * DefaultDetailCallbacks provides an empty action cursor.
 */
package app.util;

import app.actions.columns.ColumnNames;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.keys.CursorKeys;

import loader.BackgroundLoader;
import loader.ContentLoader;
import app.parsing.BarcodeFormat;
import app.parsing.ResultHandler;

import camera.strings.StringConstants;

import content.samples.Constants;

import net.galtarel.R;
import net.galtarel.ui.detail.CursorSource;
import net.galtarel.ui.detail.ScanDetailFragment;
import net.galtarel.ui.detail.ScanRecord;
import net.galtarel.ui.encode.EncodeResult;

import vision.tags.VisionTags;

import java.util.Calendar;
import java.util.Date;

public abstract class SampleCursors {
    /**
     * Calendar.add rolls over into larger fields; for example, subtracting 1 hour at 00:30 gives
     * 23:30 of the previous day.
     */
    private static Date addToDate(Date date, int calendarField, int difference) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendarField, difference);
        return calendar.getTime();
    }

    public static Cursor sampleCursor(Context context) {
        return buildSampleCursor(context, 0);
    }

    /**
     * A row is added only while offset is at most its position, so offset 3 drops three rows and
     * starts at the EAN-13 row. An offset of 10 or more gives an empty cursor, and a negative
     * offset acts like 0.
     */
    private static Cursor buildSampleCursor(Context context, final int offset) {
        // Each row array must follow this column order: id, creation time, format ordinal, raw
        // text, metadata, note, favourite timestamp.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                CursorKeys.ID,
                "created_at",
                "format",
                "text",
                StringConstants.metadataColumn,
                ColumnNames.NOTE,
                "favorite_marked_at"
        });
        // Read once, so every relative date in the rows shares one base time.
        Date now = new Date();
        int id = 0;
        // ids count up from 1 whatever the offset, so with offset 3 the EAN-13 row gets id 1.
        // Formats are stored as enum ordinals, so reordering BarcodeFormat changes what these rows
        // decode to.
        if (offset <= 0) {
            cursor.addRow(new Object[]{
                    ++id,
                    DateUtils.formatIsoDate(now),
                    BarcodeFormat.QR_CODE.ordinal(),
                    "MECARD:N:" + context.getString(R.string.sample_contact_name) + ";" +
                            "TEL:01234–567890;" +
                            "EMAIL:bart@example.com;" +
                            "URL:http\\://example.com/simpsons;" +
                            "ADR:" + context.getString(R.string.sample_street) +
                            ", " + context.getString(R.string.sample_city) + ";",
                    VisionTags.DEFAULT_VALUE,
                    VisionTags.DEFAULT_VALUE,
                    DateUtils.formatIsoDate(DateUtils.EPOCH_DATE)
            });
        }
        // Each later row is older than the one before, so the cursor stays in descending creation
        // order.
        if (offset <= 1) {
            cursor.addRow(new Object[]{
                    ++id,
                    DateUtils.formatIsoDate(addToDate(now, Calendar.HOUR, -1)),
                    BarcodeFormat.QR_CODE.ordinal(),
                    "WIFI:S:" + context.getString(R.string.sample_wifi_ssid) + ";T:WPA;P:s3cr3t;;",
                    VisionTags.DEFAULT_VALUE,
                    VisionTags.DEFAULT_VALUE,
                    DateUtils.formatIsoDate(DateUtils.EPOCH_DATE)
            });
        }
        if (offset <= 2) {
            cursor.addRow(new Object[]{
                    ++id,
                    DateUtils.formatIsoDate(addToDate(now, Calendar.HOUR, -3)),
                    BarcodeFormat.QR_CODE.ordinal(),
                    context.getString(R.string.sample_text),
                    VisionTags.DEFAULT_VALUE,
                    VisionTags.DEFAULT_VALUE,
                    DateUtils.formatIsoDate(DateUtils.EPOCH_DATE)
            });
        }
        if (offset <= 3) {
            // The only sample that is not a QR code.
            cursor.addRow(new Object[]{
                    ++id,
                    DateUtils.formatIsoDate(addToDate(now, Calendar.DATE, -1)),
                    BarcodeFormat.EAN_13.ordinal(),
                    "5901234123457",
                    VisionTags.DEFAULT_VALUE,
                    VisionTags.DEFAULT_VALUE,
                    DateUtils.formatIsoDate(DateUtils.EPOCH_DATE)
            });
        }
        if (offset <= 4) {
            cursor.addRow(new Object[]{
                    ++id,
                    DateUtils.formatIsoDate(addToDate(now, Calendar.DATE, -7)),
                    BarcodeFormat.QR_CODE.ordinal(),
                    "BEGIN:VEVENT\n" +
                            "SUMMARY:" + context.getString(R.string.sample_event_summary) + "\n" +
                            "LOCATION:Paris\n" +
                            "URL:http://www.paris.example.com\n" +
                            "DTSTART:20150508T200000\n" +
                            "DTEND:20150508T210000\n" +
                            "END:VEVENT",
                    VisionTags.DEFAULT_VALUE,
                    VisionTags.DEFAULT_VALUE,
                    DateUtils.formatIsoDate(DateUtils.EPOCH_DATE)
            });
        }
        if (offset <= 5) {
            cursor.addRow(new Object[]{
                    ++id,
                    DateUtils.formatIsoDate(addToDate(now, Calendar.DATE, -30)),
                    BarcodeFormat.QR_CODE.ordinal(),
                    context.getString(R.string.sample_visit_text, context.getString(R.string.sample_url)),
                    VisionTags.DEFAULT_VALUE,
                    VisionTags.DEFAULT_VALUE,
                    DateUtils.formatIsoDate(DateUtils.EPOCH_DATE)
            });
        }
        if (offset <= 6) {
            cursor.addRow(new Object[]{
                    ++id,
                    DateUtils.formatIsoDate(addToDate(now, Calendar.DATE, -90)),
                    BarcodeFormat.QR_CODE.ordinal(),
                    "geo:49.287437,83.2345,400",
                    VisionTags.DEFAULT_VALUE,
                    VisionTags.DEFAULT_VALUE,
                    DateUtils.formatIsoDate(DateUtils.EPOCH_DATE)
            });
        }
        if (offset <= 7) {
            cursor.addRow(new Object[]{
                    ++id,
                    DateUtils.formatIsoDate(addToDate(now, Calendar.DATE, -365)),
                    BarcodeFormat.QR_CODE.ordinal(),
                    "SMSTO:0123412345698765:Bart Simpson likes GaltaRel.",
                    VisionTags.DEFAULT_VALUE,
                    VisionTags.DEFAULT_VALUE,
                    DateUtils.formatIsoDate(DateUtils.EPOCH_DATE)
            });
        }
        if (offset <= 8) {
            cursor.addRow(new Object[]{
                    ++id,
                    DateUtils.formatIsoDate(addToDate(now, Calendar.DATE, -730)),
                    BarcodeFormat.QR_CODE.ordinal(),
                    Constants.TEL_URI,
                    VisionTags.DEFAULT_VALUE,
                    VisionTags.DEFAULT_VALUE,
                    DateUtils.formatIsoDate(DateUtils.EPOCH_DATE)
            });
        }
        if (offset <= 9) {
            cursor.addRow(new Object[]{
                    ++id,
                    DateUtils.formatIsoDate(addToDate(now, Calendar.DATE, -1825)),
                    BarcodeFormat.QR_CODE.ordinal(),
                    "MATMSG:TO:bart@example.com;SUB:GaltaRel;BODY::D;;",
                    VisionTags.DEFAULT_VALUE,
                    VisionTags.DEFAULT_VALUE,
                    DateUtils.formatIsoDate(DateUtils.EPOCH_DATE)
            });
        }
        return cursor;
    }

    /**
     * The loader takes its row offset from the given activity's intent.
     */
    public static ContentLoader createLoader(FragmentActivity context) {
        return new CursorOffsetLoader(context);
    }

    public static EncodeResult createEncodeState(Context context) {
        // Uses the full sample list at offset 0.
        ScanRecord record = ScanDetailFragment.readRecord(sampleCursor(context), new DefaultDetailCallbacks());
        BarcodeFormat format = record.getFormat();
        return EncodeResult.create(record.getText(), format, record.getMetadata(), record.getTitle(context));
    }

    static class CursorOffsetLoader extends BackgroundLoader {
        /**
         * Set once at construction; it is 0 when the intent lacks the extra.
         */
        private final int cursorOffset;

        CursorOffsetLoader(FragmentActivity context) {
            super(context);
            this.cursorOffset = context.getIntent().getIntExtra("intent.extra.CURSOR_OFFSET", 0);
        }

        @Override
        public ScanRecord loadInBackground() {
            // A fresh cursor is built on every load, so its dates are relative to the time of
            // loading.
            return ScanDetailFragment.readRecord(buildSampleCursor(getContext(), cursorOffset), new DefaultDetailCallbacks());
        }

        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            // Forcing a load on every start makes each start run loadInBackground again instead of
            // relying on an earlier result.
            forceLoad();
        }
    }

    /**
     * A CursorSource that never has stored actions and does not keep cursors.
     */
    private static class DefaultDetailCallbacks implements CursorSource {
        @Override
        public Cursor query(ResultHandler result) {
            // Returns an empty cursor with the action columns, whatever the result, so the reader
            // finds no rows.
            return new MatrixCursor(new String[]{
                    "_id",
                    "marked_for_delete",
                    "label",
                    "url",
                    "format",
                    "execute_automatically"
            });
        }

        @Override
        public void swapCursor(Cursor cursor) {
            // A cursor handed back is closed at once instead of being held.
            ImportCleanup.closeQuietly(cursor);
        }
    }
}
