package billing;

import android.app.Activity;

import net.galtarel.ui.purchase.PurchaseActivity;

/**
 * Entry to the purchase flow for screens that do not name a feature.
 */
public final class PurchaseManager {

    private static final PurchaseManager instance = new PurchaseManager();

    public static PurchaseManager getInstance() {
        return instance;
    }

    public void open(Activity activity) {
        PurchaseActivity.start(activity, null);
    }
}
