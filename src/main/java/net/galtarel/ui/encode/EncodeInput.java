/*
 * Wraps an incoming intent and reads the encode inputs from it: action, MIME type, format,
 * subject, body text, e-mail addresses, metadata and a stream URI. It is Parcelable by writing the
 * whole intent, so it can be stored in fragment arguments and read back after recreation.
 */
package net.galtarel.ui.encode;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.opencsv.exceptions.JwC.ClauseAndKeyStrings;

import app.parsing.BarcodeFormat;

import net.galtarel.view.constants.ConstantStrings;

import strings.input.InputStrings;

class EncodeInput implements Parcelable {

    public static final Creator<EncodeInput> CREATOR = new Creator<EncodeInput>() {
        @Override
        public EncodeInput createFromParcel(Parcel source) {
            return new EncodeInput(source);
        }

        @Override
        public EncodeInput[] newArray(int size) {
            return new EncodeInput[size];
        }
    };
    private final Intent intent;

    EncodeInput(Intent intent) {
        this.intent = intent;
    }

    private EncodeInput(Parcel in) {
        intent = in.readParcelable(EncodeInput.class.getClassLoader());
    }

    /**
     * Returns the first non-null string extra among the keys, checked in the order given, or null
     * when none of them is set.
     */
    private String findFirstExtra(Intent intent, String... keys) {
        for (String key : keys) {
            String text = intent.getStringExtra(key);
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    String getAction() {
        return intent.getAction();
    }

    BarcodeFormat getFormat() {
        return BarcodeFormat.fromIntent(intent);
    }

    /**
     * Null when the intent carries no address array.
     */
    String[] getEmails() {
        return intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
    }

    public String getMetadata() {
        return intent.getStringExtra(ClauseAndKeyStrings.intentExtraMetadata);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Plain text is preferred, then HTML text, then the app's own body key.
     */
    String getBodyText() {
        return findFirstExtra(intent, Intent.EXTRA_TEXT, Intent.EXTRA_HTML_TEXT, ConstantStrings.bodyTextKey);
    }

    Uri getStreamUri() {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    String getSubject() {
        return findFirstExtra(intent, InputStrings.subjectKey);
    }

    /**
     * Unlike getBodyText, this looks at the plain text extra alone.
     */
    String getPlainText() {
        return findFirstExtra(intent, Intent.EXTRA_TEXT);
    }

    String getMimeType() {
        return intent.getType();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
    }
}
