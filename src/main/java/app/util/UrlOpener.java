package app.util;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Locale;

import decode.Jfqg.SearchQueryParams;

public abstract class UrlOpener {

    private static Uri toViewUri(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme != null) {
            // Only the scheme is lowercased, so "HTTPS" becomes "https" while host and path keep
            // their case; WebLinkOpener compares schemes exactly.
            return uri.buildUpon().scheme(scheme.toLowerCase(Locale.US)).build();
        }
        // there is no scheme
        if (url.toLowerCase().startsWith("www.")) {
            // if the url starts with "www." assume that is is a real URL
            // but does not contain the scheme "http://"
            return Uri.parse("http://" + url);
        }
        // otherwise assume that it is a search term
        return SearchUtils.buildSearchUri(url)
                .buildUpon()
                .appendQueryParameter(SearchQueryParams.nfprParam, "1")
                .build();
    }

    /**
     * Returns the package of the first activity that resolves the intent, or an empty string when
     * none does, so callers can compare with equals without a null check.
     */
    private static String getDefaultBrowserPackage(PackageManager packageManager, Intent intent) {
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        if (!resolveInfos.isEmpty()) {
            ActivityInfo activityInfo = resolveInfos.get(0).activityInfo;
            if (activityInfo != null) {
                String packageName = activityInfo.packageName;
                if (packageName != null) {
                    return packageName;
                }
            }
        }
        return "";
    }

    public static void openUrl(FragmentActivity activity, String text) {
        openUrlWithOptions(activity, text, false, false, false);
    }

    private static void openUrlWithOptions(FragmentActivity activity, String url, boolean ignoreCustomTabsPref, boolean throwOnFailure, boolean useToast) {
        Uri viewUri = toViewUri(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, viewUri);

        // The PDF test looks at the original text, not the rewritten URI. It applies only when the
        // PDF_URL_BLOCKED_PACKAGES flag lists package names separated by whitespace.
        if (url.toLowerCase().endsWith(".pdf")) {
            String blockedPackageIds = FeatureFlag.PDF_URL_BLOCKED_PACKAGES.getValue().trim();
            if (!blockedPackageIds.isEmpty()) {
                PackageManager packageManager = activity.getPackageManager();
                String defaultBrowser = getDefaultBrowserPackage(packageManager, intent);
                for (String blockedPackage : blockedPackageIds.split("\\s+")) {
                    if (blockedPackage.equals(defaultBrowser)) {
                        // When the first handler is blocked, the first handler of a plain https
                        // address is pinned instead, unless it is that same package.
                        String googleBrowser = getDefaultBrowserPackage(packageManager, new Intent(Intent.ACTION_VIEW, Uri.parse("https://google.com")));
                        if (!defaultBrowser.equals(googleBrowser)) {
                            intent.setPackage(googleBrowser);
                        }
                        break;
                    }
                }
            }
        }

        // A pinned package skips Custom Tabs, so the pin above holds. With ignoreCustomTabsPref, a
        // tab is still tried unless SKIP_CUSTOM_TABS is on, and WebLinkOpener returns false anyway
        // while the user preference is off.
        if ((!ignoreCustomTabsPref || !FeatureFlag.SKIP_CUSTOM_TABS.isEnabled()) && intent.getPackage() == null
                && WebLinkOpener.openInCustomTab(activity, viewUri)) {
            return;
        }
        // Reached when no tab was opened; throwOnFailure and useToast pass through unchanged.
        IntentLauncher.startActivitySafely(activity, intent, throwOnFailure, useToast);
    }

    public static void openUrlWithFallback(FragmentActivity activity, String text) {
        // Launch failures show a toast instead of a dialog.
        openUrlWithOptions(activity, text, false, false, true);
    }

    public static void openUrlExternally(FragmentActivity activity, String text) {
        // Launch failures propagate to the caller instead of showing a message.
        openUrlWithOptions(activity, text, false, true, false);
    }

    public static void openUrlExternallyNoTabs(FragmentActivity activity, String url) {
        // Like openUrlExternally, but a Custom Tab is attempted only while SKIP_CUSTOM_TABS is
        // off.
        openUrlWithOptions(activity, url, true, true, false);
    }

    public static void openUrlInCustomTab(FragmentActivity activity, String url) {
        // Uses the same Custom Tab condition as openUrlExternallyNoTabs, but launch failures are
        // reported in a dialog.
        openUrlWithOptions(activity, url, true, false, false);
    }
}
