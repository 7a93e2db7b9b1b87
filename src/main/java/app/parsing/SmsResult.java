/*
 * Presents a ZXing SMS result. The main action sends the message, and each recipient number also
 * gets its own add-contact action. The display text comes from the parsed result, the short text
 * lists the numbers, and only the ALL filter is supported.
 */
package app.parsing;

import static app.parsing.ContentFilter.ALL;

import app.constants2.TypeAndTagNames;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.actions.AddContactAction;
import app.actions.SendSmsAction;
import app.model.Action;
import app.util.StringUtils;

import com.google.zxing.client.result.SMSParsedResult;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.galtarel.R;

class SmsResult extends ResultHandler {

    private final SMSParsedResult sms;

    SmsResult(@NonNull SMSParsedResult result) {
        sms = result;
    }

    @NonNull
    @Override
    public Action[] getActions(@NonNull Context context) {
        List<Action> actions = new ArrayList<>();
        // The send action comes first and is the only one marked primary.
        actions.add(new SendSmsAction(sms).setPrimary(true));
        String[] recipients = sms.getNumbers();
        // With no numbers the list holds just the send action. Duplicate numbers each get their
        // own add-contact action.
        for (String recipient : recipients) {
            actions.add(new AddContactAction().setPhone(recipient));
        }
        return actions.toArray(new Action[0]);
    }

    @DrawableRes
    @Override
    public int getIconRes() {
        return R.drawable.ic_sms_24dp;
    }

    @StringRes
    @Override
    public int getTitleRes() {
        return R.string.type_SMS_title;
    }

    @NonNull
    @Override
    protected CharSequence getContentText() {
        return sms.getDisplayResult();
    }

    @NonNull
    @Override
    public Set<ContentFilter> getSupportedModes() {
        return EnumSet.of(ALL);
    }

    @NonNull
    @Override
    protected CharSequence getShortText() {
        // The numbers are joined by single spaces, for example "123 456".
        return StringUtils.join(" ", sms.getNumbers());
    }

    @NonNull
    @Override
    public String getTypeName() {
        return TypeAndTagNames.smsTypeName;
    }

    @NonNull
    @Override
    public String getTypeLabel() {
        return "SMS";
    }
}
