// Stand-in for the store's price lookup of the pro version: the store cannot be had here and the
// billing stand-in sells nothing, so no price is known.
package k3;

public final class PriceProvider {

    private PriceProvider() {
    }

    /**
     * The pro version's price as the store shows it, or null while none is known.
     */
    public static String getPrice() {
        return null;
    }
}
