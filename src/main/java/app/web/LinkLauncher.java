package app.web;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.util.UrlOpener;

/**
 * Opens a web link: in a custom tab when they are turned on, otherwise in the browser, with
 * UrlOpener's message when no app takes it.
 */
public abstract class LinkLauncher {

    public static void launch(Uri uri, FragmentActivity activity) {
        UrlOpener.openUrl(activity, uri.toString());
    }
}
