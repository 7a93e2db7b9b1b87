/*
 * Shows a single scan record by hosting a ScanDetailFragment for the record URI in the intent
 * data, and offers ways to open and close that screen. The static starters wrap either an activity
 * or a fragment in an ActivityLauncher. This lets launch build one intent and start it for a
 * result when a positive request code is given. deleteAndFinish either returns the record id to
 * the caller or deletes the record itself, depending on whether a result was requested. The
 * activity also manages a bottom banner and a full-screen ad that other code triggers through
 * showAdIfDetail.
 */
package net.galtarel.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import base.BaseActivity;
import fullscreen.FullScreenAdHelper;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.provider.HistoryDatabase;
import net.galtarel.ui.main.constants.MainExtras;

import app.util.FeatureFlag;

import ads.banner.BannerAdHelper;

public class DetailActivity extends BaseActivity {
    private boolean bannerEnabled;
    /**
     * The full-screen ad helper is loaded in onResume and shown on demand through showAd.
     */
    private final FullScreenAdHelper adHelper = new FullScreenAdHelper();

    /**
     * Abstracts the starting component, so a result goes back to the fragment or activity that
     * asked for it.
     */
    interface ActivityLauncher {
        Context getContext();

        void startIntent(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);
    }

    public static long getDeleteId(Intent intent) {
        // Returns 0 when the extra is absent.
        return intent.getLongExtra("intent.extra.DELETE_ID", 0L);
    }

    public static void showAdIfDetail(FragmentActivity activity) {
        // Does nothing for any activity other than DetailActivity.
        if (activity instanceof DetailActivity) {
            ((DetailActivity) activity).showAd();
        }
    }

    public static void start(final AppCompatActivity activity, Uri uri, boolean fromScanner, int requestCode) {

        launch(new ActivityLauncher() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void startIntent(Intent intent) {
                activity.startActivity(intent);
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                activity.startActivityForResult(intent, requestCode);
            }
        }, uri, fromScanner, requestCode);
    }

    public static void startFromFragment(final Fragment fragment, Uri uri, boolean fromScanner, int requestCode) {
        final FragmentActivity activity = fragment.getActivity();
        // A fragment that is not attached has no activity, so the call quietly starts nothing.
        if (activity == null) {
            return;
        }

        launch(new ActivityLauncher() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void startIntent(Intent intent) {
                fragment.startActivity(intent);
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                fragment.startActivityForResult(intent, requestCode);
            }
        }, uri, fromScanner, requestCode);
    }

    private static void launch(ActivityLauncher launcher, Uri uri, boolean fromScanner, int requestCode) {
        Intent intent = new Intent(launcher.getContext(), DetailActivity.class);
        intent.setData(uri);

        if (fromScanner) {
            intent.putExtra("intent.extra.FROM_SCANNER", true);
        }

        // A request code of 0 or below starts the screen without expecting a result.
        if (requestCode > 0) {
            launcher.startActivityForResult(intent, requestCode);
        } else {
            launcher.startIntent(intent);
        }
    }

    private void showAd() {
        adHelper.show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);

        // The fragment is created only on first start. The scanner flag defaults to false when the
        // extra is missing.
        if (savedInstanceState == null) {
            ScanDetailFragment fragment = ScanDetailFragment.newInstance(getIntent().getData(), getIntent().getBooleanExtra("intent.extra.FROM_SCANNER", false));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_detail, fragment).commit();
        }

        // The flag is read once here, so the banner is released on pause only if it was also
        // updated on resume.
        bannerEnabled = FeatureFlag.BANNER_BOTTOM_DETAIL_SCREEN_ENABLED.isEnabled();
    }

    @Override
    protected void onPause() {
        if (bannerEnabled) {
            BannerAdHelper.releaseBanner(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (bannerEnabled) {
            BannerAdHelper.updateBannerVisibility(this);
        }
        // Loaded on every resume, so an ad can be ready when showAdIfDetail shows it.
        adHelper.load(this);
    }

    /**
     * Takes the record id from the last path segment of the data URI, so ".../42" gives 42.
     */
    public void deleteAndFinish() {
        try {
            long id = Long.parseLong(getIntent().getData().getLastPathSegment());
            // When a result was requested, the id goes back in the result and the deletion is left
            // to the caller. Otherwise the record is deleted here.
            if (getCallingActivity() != null) {
                final Intent intent = new Intent();
                intent.putExtra(MainExtras.deleteIdExtra, id);
                setResult(Activity.RESULT_OK, intent);
            } else {
                HistoryDatabase.deleteById(this, id);
            }
            finish();
        } catch (Exception e) {
            MyApp.logException(new FinishWithDeleteFailedException(e));
        }
    }
}
