package app.util;

import android.content.Context;

import billing.BillingService;

/**
 * Paid status as the billing service answers it.
 */
public abstract class ProStatusChecker {
    public static boolean isAvailable(Context context) {
        return BillingService.isPurchased();
    }
}
