/*
 * Keeps two non-final public static strings, idColumn and introEvent, reassignable anywhere.
 */
package R2.qf;

public class ColumnAndEventNames {
    public static String idColumn="_id";
    public static String introEvent="intro";
}
