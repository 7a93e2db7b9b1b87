/*
 * Writes one row through any CsvWritable, quoting every field.
 */
package app.csv;

public abstract class CsvWriterUtils {

    public static void writeRow(CsvWritable csvWriter, String[] nextLine) {
        csvWriter.writeNext(nextLine, true);
    }
}
