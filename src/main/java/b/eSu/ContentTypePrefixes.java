/*
 * Holds one reassignable static prefix string that ends in an underscore.
 */
package b.eSu;

public class ContentTypePrefixes {
    public static String digitTextTypePrefix="text_d_";
}
