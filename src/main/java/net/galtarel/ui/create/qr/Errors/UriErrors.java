/*
 * Holds one public static message prefix for a URI that matched no known kind.
 */
package net.galtarel.ui.create.qr.Errors;

public class UriErrors {
    public static String unmatchedUriPrefix="Unknown URI: ";
}
