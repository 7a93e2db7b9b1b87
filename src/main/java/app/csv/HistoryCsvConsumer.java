package app.csv;

import app.parsing.BarcodeFormat;
import app.util.DateUtils;

import net.galtarel.provider.HistoryDatabase;

import java.util.Date;

/**
 * Writes each row that HistoryDatabase.forEachEntry hands on as one CSV row, in the columns that
 * HistoryDatabase.importRows reads back: id, created_at, favorite_marked_at, format name, text,
 * notes, favourite ("1" or "0"), the creation day and time (read by DateParser), metadata.
 */
public class HistoryCsvConsumer implements HistoryDatabase.RowConsumer {

    private final CsvWritable writer;

    public HistoryCsvConsumer(CsvWritable writer) {
        this.writer = writer;
    }

    @Override
    public void accept(long id, Date createdAt, BarcodeFormat format, String text, String notes, Date favoriteMarkedAt, String metadata) {
        String created = DateUtils.formatIsoDate(createdAt);
        String[] dayAndTime = created.split(" ");
        String favorite = DateUtils.EPOCH_DATE.equals(favoriteMarkedAt) ? "0" : "1";
        CsvWriterUtils.writeRow(writer, new String[]{String.valueOf(id), created, DateUtils.formatIsoDate(favoriteMarkedAt),
                format.name(), text, notes, favorite, dayAndTime[0], dayAndTime[1], metadata});
    }
}
