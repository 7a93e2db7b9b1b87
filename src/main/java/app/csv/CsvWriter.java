package app.csv;

import java.io.IOException;
import java.io.Writer;

public class CsvWriter extends AbstractCsvWriter {

    protected final char separator;

    protected final char quoteChar;

    protected final char escapeChar;


    /**
     * Constructs CsvWriter using a comma for the separator.
     * @param writer the writer to an underlying CSV source.
     */
    public CsvWriter(Writer writer) {
        // A double quote serves as both quote and escape character, and rows end with "\n".
        this(writer, ',', '"', '"', "\n");
    }

    /**
     * Constructs CsvWriter with supplied separator and quote char.
     * @param writer the writer to an underlying CSV source.
     * @param separator the delimiter to use for separating entries
     * @param quotechar the character to use for quoted elements
     * @param escapechar the character to use for escaping a separator or quote
     * @param lineEnd the line feed terminator to use
     */
    public CsvWriter(Writer writer, char separator, char quotechar, char escapechar,
                     String lineEnd) {
        super(writer, lineEnd);
        this.escapeChar = escapechar;
        this.quoteChar = quotechar;
        this.separator = separator;
    }

    private void appendQuote(boolean applyQuotesToAll, Appendable appendable, Boolean fieldNeedsQuotes) throws IOException {
        if (applyQuotesToAll || fieldNeedsQuotes) {
            // A quote character of '\0' turns quoting off entirely.
            if (this.quoteChar != '\0') {
                appendable.append(this.quoteChar);
            }
        }
    }

    @Override
    protected void appendLine(String[] nextLine, boolean applyQuotesToAll, Appendable appendable) throws IOException {
        // A null row writes nothing, not even the line end.
        if (nextLine == null) {
            return;
        }

        for (int i = 0; i < nextLine.length; i++) {
            // A separator goes before every element except the first, so a row of n elements has
            // n-1 separators.
            if (i != 0) {
                appendable.append(separator);
            }

            String nextElement = nextLine[i];

            // A null element is written as nothing between separators, unquoted even when
            // applyQuotesToAll is set.
            if (nextElement == null) {
                continue;
            }

            Boolean stringContainsSpecialCharacters = needsQuotes(nextElement);
            appendQuote(applyQuotesToAll, appendable, stringContainsSpecialCharacters);

            // Elements without special characters are copied as they are. With applyQuotesToAll
            // they are still wrapped in quotes but not escaped. With the defaults, a"b is written
            // as "a""b".
            if (stringContainsSpecialCharacters) {
                appendEscaped(nextElement, appendable);
            } else {
                appendable.append(nextElement);
            }

            appendQuote(applyQuotesToAll, appendable, stringContainsSpecialCharacters);
        }

        appendable.append(getLineEnd());
        // The whole row, including the line end, goes to the writer in a single write call.
        getWriter().write(appendable.toString());
    }

    protected boolean needsEscape(char aChar) {
        // With no quote character, fields are never wrapped in quotes. The separator and newline
        // must therefore be escaped as well.
        if (quoteChar == '\0') {
            return aChar == quoteChar || aChar == escapeChar || aChar == separator ||
                    aChar == '\n';
        } else {
            return aChar == quoteChar || aChar == escapeChar;
        }
    }

    protected void appendEscapedChar(Appendable appendable, char nextChar) throws IOException {
        // An escape character of '\0' disables escaping.
        if (escapeChar != '\0' && needsEscape(nextChar)) {
            appendable.append(escapeChar);
        }
        appendable.append(nextChar);
    }

    protected void appendEscaped(String nextElement, Appendable appendable)
            throws IOException {
        for (int j = 0; j < nextElement.length(); j++) {
            char nextChar = nextElement.charAt(j);
            appendEscapedChar(appendable, nextChar);
        }
    }

    protected boolean needsQuotes(String element) {
        // A carriage return forces quoting but is never escaped.
        return element.indexOf(quoteChar) != -1 || element.indexOf(escapeChar) != -1 || element.indexOf(separator) != -1 || element.contains("\n")
                || element.contains("\r");
    }
}
