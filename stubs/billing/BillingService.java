// Stand-in for the store's billing service, which cannot be had here: it sells nothing. Every
// purchase answers "not bought" and the user stays unpaid; only a test's own call to setPurchased
// makes it answer paid.
package billing;

import android.app.Activity;

public final class BillingService {

    private static boolean purchased;

    private BillingService() {
    }

    /**
     * Whether the pro version has been bought.
     */
    public static boolean isPurchased() {
        return purchased;
    }

    /**
     * Runs the store's purchase of the pro version and answers whether it is bought.
     */
    public static boolean purchase(Activity activity) {
        return purchased;
    }

    /**
     * For tests only.
     */
    public static void setPurchased(boolean value) {
        purchased = value;
    }
}
