/*
 * Builds a mailto: URI from recipients, cc, bcc, subject and body, then launches it through an app
 * chooser. sendFeedbackEmail fills the subject with the version, locale, device string and OS
 * release and the body with the package and installer. It passes these to sendEmail, which
 * forwards them to sendEmailDetailed.
 */
package app.util;

import app.loading.texts.StringConstants;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import net.galtarel.R;

public abstract class EmailIntents {
    public static void sendFeedbackEmail(Context context, String email, String packageName, String installer) {
        // The subject resource gets one argument: version, locale, device string and Android
        // release joined with spaces.
        String subject = context.getString(R.string.feedback_subject, "3.2.6-P " +
                LocaleUtils.getLocale(context) + " " +
                DeviceInfo.deviceInfo + " " +
                Build.VERSION.RELEASE);
        String body = context.getString(R.string.feedback_body, packageName, installer);
        sendEmail(context, email, subject, body);
    }

    public static void sendEmail(Context context, String recipient, String subject, String body) {
        // A single recipient is used, with no cc or bcc.
        sendEmailDetailed(context, new String[]{recipient}, null, null, subject, body);
    }

    public static void sendEmailDetailed(Context context, String[] recipients, String[] cc, String[] bcc, String subject, String text) {
        StringBuilder mailto = new StringBuilder();
        mailto.append("mailto:");
        // Recipients are comma-joined and encoded together as the URI path; null or empty
        // recipients leave a bare "mailto:".
        if (recipients != null && recipients.length > 0)
            mailto.append(Uri.encode(StringUtils.join(",", recipients)));
        // the first query parameter starts with '?', every further one with '&'
        char separator = '?';
        if (cc != null && cc.length > 0) {
            // cc is always the first possible parameter, so it opens with '?' directly.
            mailto.append('?');
            mailto.append("cc=").append(Uri.encode(StringUtils.join(",", cc)));
            separator = '&';
        }
        if (bcc != null && bcc.length > 0) {
            mailto.append(separator);
            mailto.append("bcc=").append(Uri.encode(StringUtils.join(",", bcc)));
            separator = '&';
        }
        if (StringUtils.isNotEmpty(subject)) {
            mailto.append(separator);
            mailto.append("subject=").append(Uri.encode(subject));
            separator = '&';
        }
        if (StringUtils.isNotEmpty(text)) {
            mailto.append(separator);
            // The body is the last parameter, so the separator is not updated after it.
            mailto.append(StringConstants.bodyPrefix).append(Uri.encode(text));
        }
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto.toString()));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.email_chooser_title)));
    }
}
