/*
 * Holds the to, cc and bcc lists, subject and body of an email, built either from a parsed email
 * result or from a single address. On perform it passes all of them to
 * EmailIntents.sendEmailDetailed. The label shows the first non-empty address list.
 */
package app.actions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import emailtext.labels.EmailLabels;

import com.google.zxing.client.result.EmailAddressParsedResult;

import app.model.Action;

import app.util.EmailIntents;
import app.util.StringUtils;

import net.galtarel.R;

public class ComposeEmailAction extends Action {
    private final String[] bccAddresses;
    private final String body;
    private final String[] ccAddresses;
    private final String subject;
    private final String[] toAddresses;

    /**
     * Wraps one address as a single-element to list, leaving cc and bcc null.
     */
    private ComposeEmailAction(String address, String subject, String body) {
        this(new String[]{address}, null, null, subject, body);
    }

    public ComposeEmailAction(EmailAddressParsedResult emailContent) {
        this(emailContent.getTos(), emailContent.getCCs(), emailContent.getBCCs(), emailContent.getSubject(), emailContent.getBody());
    }

    private ComposeEmailAction(String[] toAddresses, String[] ccAddresses, String[] bccAddresses, String subject, String body) {
        this.toAddresses = toAddresses;
        this.ccAddresses = ccAddresses;
        this.bccAddresses = bccAddresses;
        this.subject = subject;
        this.body = body;
    }

    @Override 
    public void perform(FragmentActivity fragmentActivity) {
        EmailIntents.sendEmailDetailed(fragmentActivity, this.toAddresses, this.ccAddresses, this.bccAddresses, this.subject, this.body);
    }

    @Override 
    public int getIconResId() {
        return R.drawable.ic_action_email;
    }

    @Override 
    public CharSequence getLabel(Context context) {
        // Lists are checked in to, cc, bcc order, and the first non-null, non-empty one is shown
        // comma-joined. With to empty and cc {a, b}, the label is built from "a,b". If all three
        // lists are empty, the format gets an empty string.
        for (String[] addresses : new String[][]{this.toAddresses, this.ccAddresses, this.bccAddresses}) {
            if (addresses != null && addresses.length > 0) {
                return context.getString(R.string.email_action, StringUtils.join(",", addresses));
            }
        }
        return context.getString(R.string.email_action, "");
    }

    @Override 
    public String getName() {
        return EmailLabels.ACTION_NAME;
    }

    /**
     * Subject and body are null in the one-address form.
     */
    public ComposeEmailAction(String address) {
        this(address, null, null);
    }
}
