/*
 * Pairs an address string with an AddressType; the one-argument constructor uses UNSPECIFIED,
 * which isUnspecified reports. Both fields are final, so a value never changes once built.
 */
package app.model;

/** An e-mail address of a contact with its kind. */
public class TypedEmail {

    private final String email;
    private final AddressType type;

    public TypedEmail(String email) {
        this(email, AddressType.UNSPECIFIED);
    }

    public TypedEmail(String email, AddressType type) {
        this.email = email;
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public AddressType getType() {
        return type;
    }

    public boolean isUnspecified() {
        return type == AddressType.UNSPECIFIED;
    }
}
