/*
 * Holds one public static string used as the fallback text.
 */
package sms.defaults;

public class SmsDefaults {
    public static String FALLBACK_TEXT="";
}
