/*
 * Keeps one non-final public static string, eapMethodName, reassignable by any code.
 */
package app.flags;

public class BooleanFlags {
    public static String eapMethodName="PWD";
}
