package app.util;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.PreferenceKey2;

public abstract class NightModeUtils {
    public static String getThemePreference(Context context) {
        return PreferenceKey2.THEME.getValue(context, context.getString(2131886482));
    }

    public static void applyThemePreference(Context context) {
        applyNightMode(context, getThemePreference(context));
    }

    /**
     * A value matching neither string resource falls through to mode 2.
     */
    private static void applyNightMode(Context context, String theme) {
        int nightMode;
        if (theme.equals(context.getString(2131886482))) {
            // Mode -1 follows the system setting on API 28 and up. Older releases get 3, which is
            // based on battery saver.
            if (Build.VERSION.SDK_INT >= 28) {
                nightMode = -1;
            } else {
                nightMode = 3;
            }
        } else if (theme.equals(context.getString(2131886484))) {
            nightMode = 1;
        } else {
            nightMode = 2;
        }
        try {
            AppCompatDelegate.setDefaultNightMode(nightMode);
        } catch (IllegalStateException e) {
            MyApp.logException(e);
        }
    }
}
