/*
 * Pairs a number string with a PhoneType, which is UNSPECIFIED when none is given. isFax is true
 * only for FAX_HOME and FAX_WORK, and both fields are final.
 */
package app.model;

/** A phone number of a contact with its kind. */
public class TypedPhone {

    private final String number;
    private final PhoneType type;

    public TypedPhone(String number) {
        this(number, PhoneType.UNSPECIFIED);
    }

    public TypedPhone(String number, PhoneType type) {
        this.number = number;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public PhoneType getType() {
        return type;
    }

    public boolean isFax() {
        return type == PhoneType.FAX_HOME || type == PhoneType.FAX_WORK;
    }
}
