/*
 * Keeps two non-final public static strings, smsTypeName and dividerTag, reassignable anywhere.
 */
package app.constants2;

public class TypeAndTagNames {
    public static String smsTypeName="sms";
    public static String dividerTag="divider";
}
