package base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.util.NightModeUtils;
import app.util.ResourceFlag;

/**
 * Base of the app's screens: theme before creation, start helpers and the list of open screens
 * that a theme change recreates.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final List<BaseActivity> openActivities = new ArrayList<>();

    public static void launch(Context context, Class<? extends Activity> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    /**
     * Returns to the main screen (the launcher activity), closing the screens above it.
     */
    public static void navigateHome(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Recreates every open screen, e.g. after the theme changed.
     */
    public static void recreateAll(Context context) {
        for (BaseActivity activity : new ArrayList<>(openActivities)) {
            activity.recreate();
        }
    }

    public static boolean isDemoMode(Fragment fragment) {
        return ResourceFlag.IS_DEMO.isEnabled(fragment.requireContext());
    }

    /**
     * The detail pane shows sample data only in the demo build.
     */
    public static boolean isDualPane(Fragment fragment) {
        return isDemoMode(fragment);
    }

    public static boolean hasCameraPermission(Fragment fragment) {
        Context context = fragment.getContext();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isDemoMode() {
        return ResourceFlag.IS_DEMO.isEnabled(this);
    }

    public boolean isAdsDisabled() {
        return !ResourceFlag.ADS_ENABLED.isEnabled(this);
    }

    /**
     * To be called before super.onCreate (MainActivityImpl does): applies the stored night mode.
     */
    protected void onPreCreate() {
        NightModeUtils.applyThemePreference(this);
    }

    /**
     * Runs at the end of onCreate.
     */
    protected void onInitialize() {
    }

    /**
     * False when the screen was reopened from the recent apps, whose intent is stale.
     */
    protected boolean shouldApplyIntentExtras() {
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0;
    }

    /**
     * Called as the screen pauses; screens that log leaving override it.
     */
    protected void trackScreenLeave() {
    }

    /**
     * Nothing in this version pauses or resumes the scanners, so a listener needs no keeping.
     */
    public void registerScanResultListener(ScanResultListener listener) {
    }

    public void unregisterScanResultListener(ScanResultListener listener) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openActivities.add(this);
        onInitialize();
    }

    @Override
    protected void onPause() {
        trackScreenLeave();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        openActivities.remove(this);
        super.onDestroy();
    }

    public interface ScanResultListener {
        void pauseScanning();

        void onScanResumed();
    }
}
