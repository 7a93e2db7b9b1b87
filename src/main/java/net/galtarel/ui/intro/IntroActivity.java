/*
 * Runs a three-slide introduction on AppIntro2: two image-and-text slides followed by the purchase
 * slide. The static start methods delegate to Factory, which logs a launch event and starts the
 * activity. Only launchWithFirstTime adds a first-time flag to the intent. Done and skip both log
 * an event and end in finishIntro, which reports the app as started only when that flag is set.
 * The skip button is hidden whenever the purchase slide is eligible, and this check runs again on
 * page changes and on resume.
 */
package net.galtarel.ui.intro;

import R2.qf.ColumnAndEventNames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.JNEc.KeysAndMessages;
import androidx.viewpager.widget.ViewPager;

import com.github.appintro.AppIntro2;

import net.galtarel.MyApp;
import net.galtarel.R;

import z2.Ycys.IntroExtras;

/**
 * First time introduction to application.
 */
public final class IntroActivity extends AppIntro2 {

    public static final Factory factory = new Factory();

    public static void startWithFirstTime(Activity activity, boolean firstRun) {
        factory.launchWithFirstTime(activity, firstRun);
    }

    public static void start(Context context) {
        factory.launch(context);
    }

    public static final class Factory {

        private Factory() {
        }

        public void launchWithFirstTime(Activity activity, boolean firstTime) {
            MyApp.logEvent(activity, ColumnAndEventNames.introEvent, "launch");

            // The boolean goes into the intent so that markFirstTimeLaunch can read it when the
            // intro ends.
            Intent intent = new Intent(activity, IntroActivity.class);
            intent.putExtra("firstTimeLaunch", firstTime);
            activity.startActivity(intent);
        }

        public void launch(Context context) {
            MyApp.logEvent(context, "intro", "launch");

            Intent intent = new Intent(context, IntroActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment page1 = SlideFragment.factory.newInstance(R.drawable.ic_intro_scan, R.string.intro_slide1);
        Fragment page2 = SlideFragment.factory.newInstance(R.drawable.ic_intro_create, R.string.intro_slide2);
        Fragment page3 = PurchaseSlideFragment.factory.create();
        // Slide order matters: PageScrollListener treats the second-to-last entry of this array as
        // the slide before the purchase slide.
        Fragment[] fragments = new Fragment[] { page1, page2, page3 };
        for (Fragment fragment : fragments) {
            addSlide(fragment);
        }

        View viewPager = findViewById(R.id.vp);
        // instanceof is false for null, so the listener is simply not attached if the view is
        // missing or is not a ViewPager.
        if (viewPager instanceof ViewPager) {
            PageScrollListener listener = new PageScrollListener(viewPager, fragments);
            ((ViewPager) viewPager).addOnPageChangeListener(listener);

        }

        setWizardMode(true);
        setSystemBackButtonLocked(true);

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        MyApp.logEvent(this, KeysAndMessages.introEvent, "done");
        finishIntro();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        MyApp.logEvent(this, "intro", "skip");
        finishIntro();
    }

    /**
     * The done and skip paths both end here. The activity always finishes with RESULT_OK,
     * whichever button was used.
     */
    private void finishIntro() {
        markFirstTimeLaunch();

        setResult(RESULT_OK);
        finish();
    }

    private void markFirstTimeLaunch() {
        Intent intent = getIntent();
        // The default is false, so an intent started through launch(Context), which carries no
        // extra, never triggers onAppStarted.
        boolean firstTimeLaunch = intent.getBooleanExtra(IntroExtras.firstTimeLaunchExtra, false);
        if (firstTimeLaunch) {
            MyApp.onAppStarted(this);
        }
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);

        hideSkipButton();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // The skip button is hidden again after each resume as well as on page selection, so the
        // eligibility check is repeated whenever the activity comes back to the foreground.
        hideSkipButton();
    }

    private void hideSkipButton() {
        if (PurchaseSlideFragment.factory.shouldShowSlide(this)) {
            View skipButton = findViewById(R.id.skip);
            if (skipButton != null)
                skipButton.setVisibility(View.GONE); // Hide "SKIP" button
        }
    }

}
