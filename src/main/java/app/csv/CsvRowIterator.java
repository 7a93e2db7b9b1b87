/*
 * Adapts a CSVReader to an Iterator of rows by keeping one row read ahead. The constructor reads
 * the first row, hasNext reports whether a buffered row exists, and next returns it and reads the
 * following one. remove always throws, with a message in the locale set through setLocale.
 */
package app.csv;

import app.constants.StringConstants;
import app.util.ObjectDefaults;

import com.opencsv.CSVReader;
import com.opencsv.exceptions.CsvValidationException;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

public class CsvRowIterator implements Iterator {
    private final CSVReader parser;
    private String[] nextRow;
    private Locale locale = Locale.getDefault();

    /**
     * Reads eagerly, so a read failure here reaches the caller as a checked exception.
     */
    public CsvRowIterator(CSVReader parser) throws IOException, CsvValidationException {
        this.parser = parser;
        this.nextRow = parser.readNext();
    }

    @Override
    public String[] next() {
        String[] temp = nextRow;
        try {
            nextRow = parser.readNext();
        } catch (IOException | CsvValidationException e) {
            // Iterator.next cannot throw checked exceptions, so the reader error is wrapped and
            // kept as the cause.
            NoSuchElementException toThrow = new NoSuchElementException(e.getLocalizedMessage());
            toThrow.initCause(e);
            throw toThrow;
        }
        return temp;
    }

    public void setLocale(Locale locale) {
        // A null argument resets the locale to the JVM default.
        this.locale = (Locale) ObjectDefaults.defaultIfNull(locale, Locale.getDefault());
    }

    public boolean hasNext() {
        return (nextRow != null);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(ResourceBundle.getBundle(StringConstants.opencsvPackage, this.locale).getString("read.only.iterator"));
    }
}
