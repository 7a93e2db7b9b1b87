/*
 * Keeps one non-final public static string, ID, holding the "_id" text.
 */
package androidx.vectordrawable.graphics.drawable.keys;

public class CursorKeys {
    public static String ID="_id";
}
