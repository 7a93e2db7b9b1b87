package app.csv;

import java.io.IOException;
import java.io.Writer;

public abstract class AbstractCsvWriter implements CsvWritable {
    private final Writer writer;
    private final String lineEnd;
    /**
     * Volatile so that another thread sees the most recent failure. Each new failure overwrites
     * the previous one.
     */
    protected volatile IOException ioException;

    /**
     * Constructs AbstractCsvWriter with supplied lineEnd and writer.
     *
     * @param writer  the writer to an underlying CSV source.
     * @param lineEnd the line feed terminator to use
     */
    protected AbstractCsvWriter(Writer writer, String lineEnd) {
        this.writer = writer;
        this.lineEnd = lineEnd;
    }

    /**
     * @return String referencing current line feed style.
     */
    protected final String getLineEnd() {
        return lineEnd;
    }

    /**
     * @return the underlying writer.
     */
    protected final Writer getWriter() {
        return writer;
    }

    /**
     * Writes the next line to the file.
     * @param nextLine a string array with each comma-separated element as a separate
     *                 entry.
     */
    public void writeNext(String[] nextLine) {
        // This overload always quotes every element.
        CsvWriterUtils.writeRow(this, nextLine);
    }

    @Override
    public void close() throws IOException {
        // Flushes before closing so buffered output reaches the target first.
        flush();
        writer.close();
    }

    protected abstract void appendLine(String[] nextLine, boolean applyQuotesToAll, Appendable appendable) throws IOException;

    @Override
    public void flush() throws IOException {
        writer.flush();
    }

    @Override
    public void writeNext(String[] nextLine, boolean applyQuotesToAll) {
        try {
            // Each row gets a fresh 1024-character builder. An IOException is stored instead of
            // thrown, so callers must check ioException after writing.
            appendLine(nextLine, applyQuotesToAll, new StringBuilder(1024));
        } catch (IOException e) {
            ioException = e;
        }
    }
}
