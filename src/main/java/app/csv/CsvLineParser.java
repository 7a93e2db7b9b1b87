package app.csv;

import app.csvconfig.ParserSetting;

public interface CsvLineParser {
    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * ParserSetting.DEFAULT value.
     */
    ParserSetting defaultSetting = ParserSetting.DEFAULT;
    /**
     * Parses a line in a CSV file and breaks out the tokens contained within.
     * @param nextLine The line to be parsed
     * @return An array of the tokens contained in the line
     */
    String[] parseLine(String nextLine);

    /**
     * What is the pending line that is not yet fully formed.
     * @return the pending line
     */
    String getPendingLine();

    /**
     * Does the parser have a pending line currently being worked on?
     * @return true if a line is pending
     */
    boolean hasPendingLine();
}
