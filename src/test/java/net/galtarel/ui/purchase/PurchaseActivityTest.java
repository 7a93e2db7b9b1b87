/*
 * Checks that the purchase screen unlocks a feature only once billing reports a purchase. While
 * purchase status is false, the button shows a not-completed toast and the feature stays locked
 * with the screen open. After setPurchased(true), the same button unlocks the feature and finishes
 * the screen. Purchase status is static, so it is reset after each test.
 */
package net.galtarel.ui.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import billing.BillingService;
import j3.ThemeSetting;
import net.galtarel.R;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        BillingService.setPurchased(false);
    }

    @Test
    public void featureUnlocksOnlyAfterPaidAnswer() {
        // PurchaseActivity.start is called from a bare Activity, and the intent it starts is then
        // built as the purchase screen.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseActivity.start(settings, ThemeSetting.FAST_SCAN);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();

        activity.findViewById(R.id.purchase_button).performClick();
        // Idling runs the billing answer and shows its toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertTrue(ThemeSetting.FAST_SCAN.isLocked(context));
        assertFalse(activity.isFinishing());

        // With purchase status now true, the second click is expected to unlock the feature and
        // close the screen without idling.
        BillingService.setPurchased(true);
        activity.findViewById(R.id.purchase_button).performClick();
        assertFalse(ThemeSetting.FAST_SCAN.isLocked(context));
        assertTrue(activity.isFinishing());
    }
}
