/*
 * Holds one reassignable static tel: URI string with a fixed sample number.
 */
package content.samples;

public class Constants {
    public static String TEL_URI="tel:+15555550100";
}
