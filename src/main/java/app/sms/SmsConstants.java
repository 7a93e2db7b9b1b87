/*
 * Keeps one non-final public static string, the "smsto:" URI prefix.
 */
package app.sms;

public class SmsConstants {
    public static String uriPrefix="smsto:";
}
