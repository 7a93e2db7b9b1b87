package app.csv;

import app.csvconfig.ParserSetting;
import app.util.StringDefaults;

import java.util.regex.Pattern;

public abstract class AbstractCsvLineParser implements CsvLineParser {

    protected final char quoteChar;

    private final String quoteString;

    protected final char escapeChar;

    private final String escapeString;

    private final String doubleEscapeString;

    private final Pattern escapePattern;

    /**
     * The setting this parser was created with.
     */
    protected final ParserSetting settings;

    /**
     * This is the "leftover" portion of a record.
     */
    protected String pendingLine;

    /**
     * Constructor for AbstractCsvLineParser.
     *
     * @param quoteChar  The first parser character.
     * @param escapeChar The second parser character, doubled and compiled
     *                   into a pattern.
     * @param settings   The parser setting.
     */
    public AbstractCsvLineParser(char quoteChar, char escapeChar, ParserSetting settings) {
        this.quoteChar = quoteChar;
        this.quoteString = Character.toString(quoteChar);
        this.escapeChar = escapeChar;
        this.escapeString = Character.toString(escapeChar);
        this.doubleEscapeString = escapeString + escapeString;
        // The escape string is quoted, so a metacharacter such as '.' or a backslash matches only
        // itself.
        escapePattern = Pattern.compile(Pattern.quote(escapeString));
        this.settings = settings;
    }

    /**
     * Parses an incoming String and returns an array of elements.
     *
     * @param nextLine   The string to parse
     * @return The list of elements
     */
    @Override
    public String[] parseLine(String nextLine) {
        // Always asks for multi-row records, so an unterminated quoted field can leave text in
        // pendingLine.
        return splitLine(nextLine, true);
    }

    /**
     * Parses an incoming String and returns an array of elements.
     *
     * @param nextLine   The string to parse
     * @param multi      Whether to try to build a multi row record
     * @return The list of elements
     */
    protected abstract String[] splitLine(String nextLine, boolean multi);

    /**
     * @return The current pending line, passed through StringDefaults.defaultString.
     */
    @Override
    public String getPendingLine()
    {
        return StringDefaults
                .defaultString(pendingLine);
    }

    /**
     * @return If a line is pending this will be true,
     * otherwise it will be false.
     */
    @Override
    public boolean hasPendingLine()
    {
        // Only null means nothing is pending. A pending empty string still reports true.
        return pendingLine != null;
    }
}
