/*
 * Keeps two non-final public static strings, actionName and phase2MethodName.
 */
package app.text;

public class Labels {
    public static String actionName="Action";
    public static String phase2MethodName="PAP";
}
