package app.csv;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Extending Closeable and Flushable lets writers be used in try-with-resources.
 */
public interface CsvWritable extends Closeable, Flushable {
    /**
     * Writes the next line to the file.
     *
     * @param nextLine A string array with each comma-separated element as a separate
     *                 entry.
     * @param applyQuotesToAll Whether every element is quoted.
     */
    void writeNext(String[] nextLine, boolean applyQuotesToAll);
}
