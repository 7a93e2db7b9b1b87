/*
 * Keeps one non-final public static string, searchesKey, reassignable by any code.
 */
package Y0.NNZ;

public class ProductJsonKeys {
    public static String searchesKey="searches";
}
