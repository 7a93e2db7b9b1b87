/*
 * Holds the prefix of an SQL selection that matches a row by id.
 */
package sqltext.clauses;

public class ClauseText {
    public static String idClausePrefix="_id=";
}
