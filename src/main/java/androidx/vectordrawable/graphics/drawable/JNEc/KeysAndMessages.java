/*
 * Keeps five non-final public static strings; introEvent is its own field, apart from
 * ColumnAndEventNames.introEvent.
 */
package androidx.vectordrawable.graphics.drawable.JNEc;

public class KeysAndMessages {
    public static String defaultKey="default";
    public static String nullSuperStateMessage="superState must not be null";
    public static String countryNl="NL";
    public static String introEvent="intro";
    public static String patternKey="pattern";
}
