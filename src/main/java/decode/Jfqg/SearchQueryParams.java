/*
 * Holds one reassignable static string, the query parameter name "nfpr".
 */
package decode.Jfqg;

public class SearchQueryParams {
    public static String nfprParam="nfpr";
}
