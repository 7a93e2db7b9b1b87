/*
 * Holds one public static string constant named emptyString.
 */
package w.UC;

public class EmptyStrings {
    public static String emptyString="";
}
