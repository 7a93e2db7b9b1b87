/*
 * Checks the support screen opened from the settings support row: where each of its four fixed
 * rows leads, and that recreation keeps one fragment. It also checks donation rows, which appear
 * only when the billing service can be bound. Billing is faked by a local service answering the
 * billing bind intent, and purchase results come back through the activity result registry.
 * Background tasks run inline so list contents are ready once the looper idles.
 */
package net.galtarel.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import net.galtarel.R;
import net.galtarel.ui.settings.PreferenceHelper;
import net.galtarel.ui.settings.SupportPreference;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SupportActivity activity;
    private ListView list;

    @Before
    public void runTasksAtOnce() {
        // Runs paused AsyncTasks synchronously so the screen's background work is done before
        // assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the screen from the settings' support row, shown in a screen. */
    private void open() {
        // A plain activity gives the preference a context to start the support screen from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SupportPreference(host).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.list);
    }

    private Intent click(int row) {
        // Builds the row's view from the adapter, clicks with the row as both position and id,
        // then consumes the intent that started.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsDoWhatTheyNameAndNoBillingMeansNoDonations() {
        open();
        // With no billing service bound, only the four fixed rows are listed.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("market", click(0).getData().getScheme());
        // Opening the store page also records in preferences that a rating was suggested.
        assertTrue(PreferenceHelper.getBoolean(app, R.string.pref_key_rating_suggested, false));
        // The mail row goes through a chooser; the wrapped intent's data must be the support
        // address plus a feedback subject query.
        Intent mail = click(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.support_email) + "?subject=" + app.getString(R.string.title_email_subject_feedback),
                mail.getData().getSchemeSpecificPart());
        assertEquals(Intent.ACTION_SEND, click(2).getAction());
        assertEquals("itunes.apple.com", click(3).getData().getHost());
    }

    @Test
    public void rotationKeepsOneSupportPage() {
        // recreate() simulates a configuration change, after which the page fragment must not be
        // added a second time.
        SupportActivity rotated = Robolectric.buildActivity(SupportActivity.class).setup().recreate().get();
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void donationAnswersCancelledUntilATestReportsAPurchase() {
        IInAppBillingService.LocalService billing = new IInAppBillingService.LocalService();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Any bind with exactly this intent is answered by the local fake, which makes billing
        // available.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), billing);
        open();
        // One row per product type follows the four fixed rows, so row 4 is the first donation.
        assertEquals(4 + ProductType.values().length, list.getAdapter().getCount());
        click(4);
        // Until purchases are approved, the click launches no purchase flow and the row stays
        // enabled.
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        assertTrue(list.getAdapter().isEnabled(4));

        billing.approvePurchases(app);
        click(4);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // Sending the request starts an activity whose intent is returned as the result under the
        // same request code; the donated row must then be disabled.
        request.send();
        activity.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, shadowOf(app).getNextStartedActivity());
        assertFalse(list.getAdapter().isEnabled(4));
    }
}
