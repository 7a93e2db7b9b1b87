/*
 * Drives the app's entry path. The launcher intent starts MainActivity, and the activity it starts
 * next is rebuilt here as a real MainActivityImpl; the static start and launch helpers are reused
 * by other test classes. startAfterIntro sets a preference first so that launch reaches the main
 * screen, while the first-run test leaves it unset and follows the intro instead. Tests cover the
 * tab pager and its badge text, back and quick-start navigation, the intro's slides and buttons,
 * the camera-permission denial dialog, and the bottom banner for paid and unpaid users. Purchase
 * status is static billing state; one test resets it in a finally block.
 */
package net.galtarel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import net.galtarel.R;
import net.galtarel.RemoteFlags;
import net.galtarel.ui.intro.IntroActivity;
import net.galtarel.ui.purchase.PurchaseActivity;
import net.galtarel.ui.settings.AppPrefs;
import billing.BillingService;
import prompts.PermissionDeniedDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityImplTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does, with the given extras, and returns the main screen. */
    public static ActivityController<MainActivityImpl> start(Intent extras) {
        // getLaunchIntentForPackage supplies ACTION_MAIN and the launcher category, so the extras
        // ride on the same intent the launcher would send.
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras));
    }

    /** Starts MainActivity with the intent (the launcher's or another app's) and returns the main screen. */
    public static ActivityController<MainActivityImpl> launch(Intent launch) {
        Application app = RuntimeEnvironment.getApplication();
        // Only the start request that MainActivity issues is used. It is popped from the
        // application's started-activity queue and built as MainActivityImpl, so the returned
        // screen sees the intent exactly as MainActivity passed it on.
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        Intent impl = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivityImpl.class, impl).setup();
    }

    public static ActivityController<MainActivityImpl> startAfterIntro() {
        // This is the preference the first-run test leaves unset; setting it makes the launch land
        // on the main screen and not the intro.
        AppPrefs.prefs.setBoolean(RuntimeEnvironment.getApplication(), true);
        return start(new Intent());
    }

    private static TabLayout tabs(Activity activity) {
        return activity.findViewById(R.id.main_tabs);
    }

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.main_view_pager);
    }

    @Test
    public void launcherIntentOpensMainScreenWithThreeTabsOnTheScanPage() {
        MainActivityImpl main = startAfterIntro().get();
        assertEquals(Intent.ACTION_MAIN, main.getIntent().getAction());
        assertEquals(0, pager(main).getCurrentItem());
        TabLayout tabs = tabs(main);
        assertEquals(3, tabs.getTabCount());
        assertEquals("SCAN", tabs.getTabAt(0).getText().toString());
        // The create tab carries a dot badge at first display; tabsClearBadgesAndReturnToScan
        // checks that the badge text drops once that tab is selected.
        assertEquals("CREATE •", tabs.getTabAt(1).getText().toString());
        assertEquals("HISTORY", tabs.getTabAt(2).getText().toString());
        // Camera permission is not granted here, so the scan page shows its allow-camera button.
        assertTrue(main.findViewById(R.id.button_allow_camera).isShown());
    }

    @Test
    public void tabsClearBadgesAndReturnToScan() {
        AppPrefs.prefs.setBoolean(app, true);
        // Tab extra 2 opens the third tab, history, at start.
        MainActivityImpl main = start(new Intent().putExtra("intent.extra.SELECTED_TAB", 2)).get();
        assertEquals(2, pager(main).getCurrentItem());
        pager(main).setCurrentItem(1);
        assertEquals("CREATE", tabs(main).getTabAt(1).getText().toString());
        // Back from a tab other than scan returns the pager to index 0 and does not leave the
        // screen.
        main.onBackPressed();
        assertEquals(0, pager(main).getCurrentItem());
        pager(main).setCurrentItem(2);
        // The quick-start action, delivered to the running screen, also switches back to the scan
        // tab.
        main.onNewIntent(new Intent("intent.action.QuickStart"));
        assertEquals(0, pager(main).getCurrentItem());
    }

    @Test
    public void firstRunShowsIntroWhoseDoneEndsIt() {
        // The launch helper consumes MainActivity's forward to the main screen. The main screen
        // then starts the intro, which is the next queued activity.
        start(new Intent());
        Intent introIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), introIntent.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        ViewPager slides = intro.findViewById(R.id.vp);
        assertEquals(3, slides.getAdapter().getCount());
        // The skip button is gone and back is ignored, so the intro can only be left through its
        // done button.
        assertEquals(View.GONE, intro.findViewById(R.id.skip).getVisibility());
        intro.onBackPressed();
        assertFalse(intro.isFinishing());
        // Two next clicks move from slide 0 to slide 2, the last of three. Idling lets the page
        // change settle before the purchase and done buttons are used.
        intro.findViewById(R.id.next).performClick();
        intro.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.btn_purchase).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.btn_done).performClick();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
    }

    @Test
    public void withoutCameraTheScanPageAsksAndDenialOffersSettings() {
        MainActivityImpl main = startAfterIntro().get();
        main.findViewById(R.id.button_allow_camera).performClick();
        // The permission result is delivered by hand with request code 1 and a denial. After
        // idling, the denial dialog is expected under its class name as fragment tag.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(PermissionDeniedDialog.class.getName()) != null);
    }

    @Test
    public void onResumeAPaidUserLosesTheBottomBanner() throws Exception {
        // Enables the bottom banner through the remote flag. Purchase status is then set so the
        // user counts as paid.
        RemoteFlags.set("BANNER_BOTTOM_ENABLED=true");
        BillingService.setPurchased(true);
        try {
            ActivityController<MainActivityImpl> main = startAfterIntro();
            View banner = main.get().findViewById(R.id.banner_container);
            // The banner is forced visible so that the assertion depends on the resume-time check,
            // not on the first layout.
            banner.setVisibility(View.VISIBLE);
            // Pausing then resuming runs onResume, where a paid user's banner is expected to be
            // hidden.
            main.pause().resume();
            assertEquals(View.GONE, banner.getVisibility());
        } finally {
            // Purchase status is static and shared across tests, so it is reset even when an
            // assertion fails.
            BillingService.setPurchased(false);
        }
    }

    @Test
    public void anUnpaidUserSeesTheInHouseBannerThatOpensThePurchaseScreen() throws Exception {
        RemoteFlags.set("BANNER_BOTTOM_ENABLED=true");
        // The in-house banner animates in an endless loop; frames run only as the clock is moved.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivityImpl> controller = startAfterIntro();
        MainActivityImpl main = controller.get();
        android.view.ViewGroup banner = main.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The container's first child is the in-house ad, recognised by its upgrade element;
        // clicking it starts the purchase screen.
        View ad = banner.getChildAt(0);
        assertTrue(ad.findViewById(R.id.ad_upgrade) != null);
        ad.performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A resume puts a new banner in; the old one's loop ends with its round, faded out.
        controller.pause().resume();
        // An identity check: after the resume the container holds a different child view.
        assertTrue(banner.getChildAt(0) != ad);
        // Twenty-six steps of 500 ms move the clock 13 s, the time allowed for the detached
        // banner's current round to finish and fade its upgrade view to alpha 0.
        for (int frame = 0; frame < 26; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertEquals(0f, ad.findViewById(R.id.ad_upgrade).getAlpha(), 0f);
    }
}
