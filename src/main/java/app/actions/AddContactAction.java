/*
 * Collects contact details through chained setters and, when performed, hands them to the system
 * contacts app as an insert intent rather than writing the contact itself. Plain fields go in as
 * named extras. Website and nickname travel as data rows in a ContentValues list under the "data"
 * extra. Up to three phones and three emails go through the two helpers, which add a numeric type
 * beside each value when its label maps to one. Unset plain fields are passed as null extras,
 * while unset phones and emails add nothing.
 */
package app.actions;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import androidx.fragment.app.Cn.StringValues;
import androidx.fragment.app.FragmentActivity;

import contacttext.keys.ContactKeys;

import java.util.ArrayList;

import net.galtarel.ui.create.qr.texts.ContactRowTypes;

import app.model.Action;
import app.model.TypedEmail;
import app.model.TypedPhone;

import net.galtarel.R;

public class AddContactAction extends Action {
    private String company;
    /**
     * Three email and three phone slots map onto the primary, secondary and tertiary extras in
     * perform; a null slot adds nothing to the intent.
     */
    private TypedEmail email;
    private TypedEmail secondaryEmail;
    private TypedEmail tertiaryEmail;
    private String jobTitle;
    private String name;
    private String nickname;
    private String notes;
    private TypedPhone phone;
    private TypedPhone secondaryPhone;
    private TypedPhone tertiaryPhone;
    private String phoneticName;
    private String postal;
    private String website;

    /**
     * Adds one address under key and, when its type is HOME, WORK or OTHER, the matching
     * ContactsContract email type under typeKey. The -1 sentinel marks any other type, so the
     * address is still added but no type extra is. For example, a WORK address puts the address
     * under key and Email.TYPE_WORK under typeKey.
     */
    private void putEmailExtras(Intent intent, TypedEmail emailAddress, String key, String typeKey) {
        if (emailAddress != null) {
            int type = -1;
            switch (emailAddress.getType()) {
                case HOME:
                    type = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
                    break;
                case WORK:
                    type = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
                    break;
                case OTHER:
                    type = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
                    break;
            }
            intent.putExtra(key, emailAddress.getEmail());
            if (type != -1) {
                intent.putExtra(typeKey, type);
            }
        }
    }

    /**
     * Uses the same scheme as putEmailExtras for phones, covering seven labels from HOME to CAR.
     * Any label not listed keeps -1, so only the number is added and no type extra is sent.
     */
    private void putPhoneExtras(Intent intent, TypedPhone phoneNumber, String key, String typeKey) {
        if (phoneNumber != null) {
            int type = -1;
            switch (phoneNumber.getType()) {
                case HOME:
                    type = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
                    break;
                case WORK:
                    type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
                    break;
                case MOBILE:
                    type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                    break;
                case FAX_HOME:
                    type = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME;
                    break;
                case FAX_WORK:
                    type = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
                    break;
                case PAGER:
                    type = ContactsContract.CommonDataKinds.Phone.TYPE_PAGER;
                    break;
                case CAR:
                    type = ContactsContract.CommonDataKinds.Phone.TYPE_CAR;
                    break;
            }
            intent.putExtra(key, phoneNumber.getNumber());
            if (type != -1) {
                intent.putExtra(typeKey, type);
            }
        }
    }

    @Override 
    public void perform(FragmentActivity fragmentActivity) {
        // INSERT on Contacts.CONTENT_URI asks the system contacts app to create a contact
        // prefilled from the extras below.
        Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra("name", this.name);
        intent.putExtra("phonetic_name", this.phoneticName);
        intent.putExtra("notes", this.notes);
        intent.putExtra("company", this.company);
        intent.putExtra("job_title", this.jobTitle);
        // Each row names its kind in the mimetype column and holds the value in data1; both rows
        // are added to the list even when website or nickname is null.
        ArrayList arrayList = new ArrayList();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringValues.mimetypeColumn, ContactRowTypes.websiteItemType);
        contentValues.put("data1", this.website);
        arrayList.add(contentValues);
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put(StringValues.mimetypeColumn, "vnd.android.cursor.item/nickname");
        contentValues2.put("data1", this.nickname);
        arrayList.add(contentValues2);
        intent.putParcelableArrayListExtra("data", arrayList);
        // The tertiary phone key comes from ContactKeys while the others are literals; each value
        // key is paired with the type key of the same slot.
        putPhoneExtras(intent, this.phone, "phone", "phone_type");
        putPhoneExtras(intent, this.secondaryPhone, "secondary_phone", "secondary_phone_type");
        putPhoneExtras(intent, this.tertiaryPhone, ContactKeys.THIRD_PHONE_KEY, "tertiary_phone_type");
        putEmailExtras(intent, this.email, "email", "email_type");
        putEmailExtras(intent, this.secondaryEmail, "secondary_email", "secondary_email_type");
        putEmailExtras(intent, this.tertiaryEmail, "tertiary_email", "tertiary_email_type");
        intent.putExtra("postal", this.postal);
        // Starting the activity must come last, since extras added after this call would not reach
        // the started activity.
        fragmentActivity.startActivity(intent);
    }

    @Override 
    public int getIconResId() {
        return R.drawable.ic_action_add_contact;
    }

    @Override 
    public CharSequence getLabel(Context context) {
        return context.getString(R.string.add_contact);
    }

    @Override 
    public String getName() {
        return "Add Contact";
    }

    /**
     * Every setter returns this so calls can be chained, and a later call for the same field
     * replaces the earlier value.
     */
    public AddContactAction setCompany(String str) {
        this.company = str;
        return this;
    }

    public AddContactAction setEmail(TypedEmail emailAddress) {
        this.email = emailAddress;
        return this;
    }

    public AddContactAction setSecondaryEmail(TypedEmail emailAddress) {
        this.secondaryEmail = emailAddress;
        return this;
    }

    public AddContactAction setTertiaryEmail(TypedEmail emailAddress) {
        this.tertiaryEmail = emailAddress;
        return this;
    }

    public AddContactAction setJobTitle(String str) {
        this.jobTitle = str;
        return this;
    }

    public AddContactAction setName(String str) {
        this.name = str;
        return this;
    }

    public AddContactAction setNickname(String str) {
        this.nickname = str;
        return this;
    }

    public AddContactAction setNotes(String str) {
        this.notes = str;
        return this;
    }

    public AddContactAction setPhone(TypedPhone phoneNumber) {
        this.phone = phoneNumber;
        return this;
    }

    public AddContactAction setSecondaryPhone(TypedPhone phoneNumber) {
        this.secondaryPhone = phoneNumber;
        return this;
    }

    public AddContactAction setTertiaryPhone(TypedPhone phoneNumber) {
        this.tertiaryPhone = phoneNumber;
        return this;
    }

    public AddContactAction setPhoneticName(String str) {
        this.phoneticName = str;
        return this;
    }

    public AddContactAction setPostal(String str) {
        this.postal = str;
        return this;
    }

    public AddContactAction setWebsite(String str) {
        this.website = str;
        return this;
    }

    public AddContactAction setPhone(String str) {
        // A null string clears the phone; any other string is wrapped as a TypedPhone.
        return setPhone(str != null ? new TypedPhone(str) : null);
    }

    public AddContactAction setEmail(String str) {
        // A null string clears the email; any other string is wrapped as a TypedEmail.
        return setEmail(str != null ? new TypedEmail(str) : null);
    }
}
