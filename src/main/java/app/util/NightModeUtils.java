/*
 * Reads the stored theme choice and turns it into AppCompat's default night mode;
 * applyThemePreference chains the two steps.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.settings.PreferenceKey2;

public abstract class NightModeUtils {
    public static String getThemePreference(Context context) {
        // A missing preference falls back to the system theme value, so with nothing stored the
        // device setting is followed.
        return PreferenceKey2.THEME.getValue(context, context.getString(R.string.theme_value_system));
    }

    public static void applyThemePreference(Context context) {
        applyNightMode(context, getThemePreference(context));
    }

    /**
     * A value matching neither string resource falls through to MODE_NIGHT_YES.
     */
    private static void applyNightMode(Context context, String theme) {
        int nightMode;
        if (theme.equals(context.getString(R.string.theme_value_system))) {
            // The system setting is followed on API 28 and up. Older releases follow battery
            // saver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
            } else {
                nightMode = AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
            }
        } else if (theme.equals(context.getString(R.string.theme_value_light))) {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        }
        // An IllegalStateException from setDefaultNightMode is logged instead of reaching the
        // caller.
        try {
            AppCompatDelegate.setDefaultNightMode(nightMode);
        } catch (IllegalStateException e) {
            MyApp.logException(e);
        }
    }
}
