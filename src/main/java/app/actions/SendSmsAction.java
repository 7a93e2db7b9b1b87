/*
 * Starts an SMS compose screen for the numbers, vias, body and subject of a parsed SMS barcode.
 * perform first tries sendViaIntent, which handles only a single number without a via and passes
 * body and subject as intent extras. If that returns false, perform builds a full sms: URI that
 * carries every number and the encoded query parameters, and sends it with ACTION_SENDTO.
 */
package app.actions;

import com.google.zxing.client.result.SMSParsedResult;

import app.sms.SmsConstants;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.model.Action;
import androidx.fragment.app.FragmentActivity;
import app.util.StringUtils;

import net.galtarel.MyApp;
import net.galtarel.R;

public class SendSmsAction extends Action {

    private final SMSParsedResult recipients;

    public SendSmsAction(SMSParsedResult recipients) {
        this.recipients = recipients;
    }

    private boolean sendViaIntent(String[] numbers, String[] services, String body, String subject, FragmentActivity activity) {
        // Declines, returning false, for zero numbers, for several numbers, or when the first via
        // is non-empty; e.g. numbers {"123"} with vias null or {""} goes on.
        if (numbers.length != 1 || (services != null && services.length > 0 && StringUtils.isNotEmpty(services[0]))) {
            return false;
        }

        try {
            String smsUriString = SmsConstants.uriPrefix;
            // A null number leaves the URI as the bare prefix.
            if (numbers[0] != null) {
                smsUriString = smsUriString + numbers[0];
            }

            Intent sendIntent = new Intent();
            Uri smsUri = Uri.parse(smsUriString);
            sendIntent.setData(smsUri);

            if (StringUtils.isNotEmpty(body)) {
                sendIntent.putExtra("sms_body", body);
            }
            if (StringUtils.isNotEmpty(subject)) {
                sendIntent.putExtra("subject", subject);
            }
            // The actions are tried in this order and the first one some activity accepts wins; an
            // ActivityNotFoundException moves on to the next action.
            String[] intentActions = {Intent.ACTION_SENDTO, Intent.ACTION_SEND, Intent.ACTION_VIEW};
            for (String action : intentActions) {
                try {
                    sendIntent.setAction(action);
                    activity.startActivity(sendIntent);
                    return true;
                } catch (ActivityNotFoundException e2) {
                    // continue iterating
                }
            }
        } catch (Exception e1) {
            // Any other failure is logged and leads to false, so perform falls back to the URI
            // path.
            MyApp.logException(e1);
        }

        return false;
    }

    @Override
    public void perform(FragmentActivity activity) {
        String[] numbers = recipients.getNumbers();
        String[] services = recipients.getVias();
        String body = recipients.getBody();
        String subject= recipients.getSubject();

        if (sendViaIntent(numbers, services, body, subject, activity)) {
            return;
        }

        // Build the uri String
        StringBuilder uri = new StringBuilder();
        uri.append("sms:"); // sms URI scheme

        // Collection of number elements and their via parameters
        boolean firstNumber = true;
        // Numbers are joined with commas, and a null entry still gets its separator; when services
        // is non-null it is read at the same index, so it has to be at least as long as numbers.
        for (int i = 0; i < numbers.length; i++) {
            if (firstNumber) {
                firstNumber = false;
            } else {
                uri.append(',');
            }

            String numberElement = numbers[i];
            if (numberElement != null) {
                uri.append(numberElement);
            }

            String viaElement = services != null ? services[i] : null;
            if (viaElement != null) {
                uri.append(";via=");
                uri.append(viaElement);
            }
        }

        // Add remaining parameters
        boolean hasBody = body != null;
        boolean hasSubject = subject != null;

        // The body comes first; e.g. numbers {"123","456"}, vias {null,"x"}, body "hi there" and
        // no subject give sms:123,456;via=x?body=hi%20there.
        if (hasBody || hasSubject) {
            uri.append('?');
            // If there's a body, append it
            if (hasBody) {
                uri.append("body=");
                uri.append(Uri.encode(body));
            }
            // If there's a subject, append it
            if (hasSubject) {
                if (hasBody) {
                    uri.append('&');
                }
                uri.append("subject=");
                uri.append(Uri.encode(subject));
            }
        }

        Uri smsUri = Uri.parse(uri.toString());
        // Unlike sendViaIntent, this path does not catch ActivityNotFoundException, so it reaches
        // the caller.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, smsUri));
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public int getIconResId() {
        return R.drawable.baseline_sms_24;
    }

    @Override
    public CharSequence getLabel(Context context) {
        return context.getString(R.string.send_sms);
    }

    @Override
    public String getName() {
        return "Send SMS";
    }
}
