/*
 * Holds one reassignable static key string with the value "tertiary_phone".
 */
package contacttext.keys;

public class ContactKeys {
    public static String THIRD_PHONE_KEY="tertiary_phone";
}
