/*
 * Holds reassignable static strings: a "_id=" clause prefix, separators, a country code and two
 * keys.
 */
package com.opencsv.exceptions.JwC;

public class ClauseAndKeyStrings {
    public static String idClausePrefix="_id=";
    public static String commaSeparator=", ";
    public static String countryMk="MK";
    public static String openingBracket="[";
    public static String intentExtraMetadata="intent.extra.Metadata";
    public static String lastFileOutputFolderKey="last_file_output_folder";
}
