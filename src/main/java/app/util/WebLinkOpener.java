/*
 * Opens http and https links in a Custom Tab and pre-connects the Custom Tabs service. Both act
 * only when the CHROME_CUSTOM_TABS_ENABLED preference is on, and it is off by default. Failures
 * are logged as UriOpenException and never thrown.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.preference.internal.DO.ExtrasAndKeys;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.AppPrefs;

public abstract class WebLinkOpener {

    private static boolean isCustomTabsDisabled(Context context) {
        return !AppPrefs.CHROME_CUSTOM_TABS_ENABLED.getBoolean(context, false);
    }

    public static boolean openInCustomTab(Context context, Uri uri) {

        if (isCustomTabsDisabled(context)) {
            return false;
        }

        String scheme = uri.getScheme();
        // The scheme must equal ExtrasAndKeys.httpScheme or "https" exactly. Other schemes return
        // false without a launch attempt, so the caller falls back to an intent.
        if (ExtrasAndKeys.httpScheme.equals(scheme) || "https".equals(scheme)) {
            try {
                new CustomTabsIntent.Builder()
                        .build()
                        .launchUrl(context, uri);
                return true;
            } catch (Exception e) {
                // log only and return false, so that the caller falls back to an intent
                MyApp.logException(new UriOpenException(e));
            }
        }
        return false;
    }

    public static void warmUpCustomTabs(Context context) {
        if (isCustomTabsDisabled(context)) {
            return;
        }
        try {
            // With null as the package list, CustomTabsClient chooses the provider package itself.
            CustomTabsClient.connectAndInitialize(context, CustomTabsClient.getPackageName(context, null));
        } catch (Exception e) {
            MyApp.logException(new UriOpenException(e));
        }
    }
}
