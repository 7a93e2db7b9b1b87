/*
 * Holds the plain-text MIME type used as a share type.
 */
package share.types;

public class ShareTypes {
    public static String SHARE_TYPE="text/plain";
}
