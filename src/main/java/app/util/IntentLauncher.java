/*
 * Starts an activity for an intent and turns launch failures into messages for the user.
 * startActivitySafely catches the failure and maps the exception to a small numeric code with
 * getLaunchErrorType. It refines that code from the scheme of the intent's data, then shows the
 * matching string as a toast or a MessageDialog. A "no activity" failure for an unrecognized
 * scheme instead gets the generic toast or a SchemeInfoDialog naming that scheme.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.FileUriExposedException;

import androidx.fragment.app.FragmentActivity;

import net.galtarel.R;
import net.galtarel.ui.detail.MessageDialog;
import net.galtarel.ui.detail.SchemeInfoDialog;

public abstract class IntentLauncher {

    /**
     * Codes: 1 means no activity handles the intent, 3 means a file URI was exposed, and 2 covers
     * every other exception.
     */
    private static int getLaunchErrorType(Exception e) {
        if (e instanceof ActivityNotFoundException) {
            return 1;
        }

        // FileUriExposedException exists only from API 24 (N), so the instanceof check sits behind
        // the version test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (e instanceof FileUriExposedException) {
                return 3;
            }
        }

        return 2;
    }

    /**
     * Starts the intent and reports failures as a toast or a dialog. With throwOnFailure
     * nothing is caught, and exceptions reach the caller.
     */
    public static void startActivitySafely(FragmentActivity activity,
                                           Intent intent,
                                           boolean throwOnFailure,
                                           boolean useToast) {
        // Without the catch below, any launch exception reaches the caller unchanged.
        if (throwOnFailure) {
            startActivityDirect(activity, intent);
            return;
        }

        try {
            startActivityDirect(activity, intent);
        } catch (Exception e) {
            int errorType = getLaunchErrorType(e);

            // The scheme decides how a "no activity" failure is reported. With no data URI the
            // scheme stays null and code 1 is kept.
            Uri data = intent.getData();
            String schemeString = data == null ? null : data.getScheme();

            int message = R.string.msg_open_error;
            if (errorType == 1) {
                // For example, a file: URI with no handler is reported like an exposed file URI as
                // code 3, and http or https becomes code 4, which asks for a browser.
                if ("file".equalsIgnoreCase(schemeString)) {
                    errorType = 3;
                } else if ("http".equalsIgnoreCase(schemeString) ||
                        "https".equalsIgnoreCase(schemeString)) {
                    errorType = 4;
                } else if (schemeString != null) {
                    // Any other non-null scheme returns early. A toast shows the generic open
                    // error, and the dialog names the scheme.
                    if (useToast) {
                        ToastUtils.showToastRes(activity, R.string.msg_open_error);
                    } else {
                        SchemeInfoDialog.newInstance(schemeString).show(activity);
                    }
                    return;
                }
            }

            // Code 2 has no case and keeps the generic open error.
            switch (errorType) {
                case 1:
                    message = R.string.msg_no_app_for_file;
                    break;
                case 3:
                    message = R.string.msg_no_file_for_file;
                    break;
                case 4:
                    message = R.string.msg_needs_browser_app;
                    break;
            }
            if (useToast) {
                ToastUtils.showToastRes(activity, message);
            } else {
                MessageDialog.newInstance(message).show(activity);
            }
        }
    }

    private static void startActivityDirect(FragmentActivity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
