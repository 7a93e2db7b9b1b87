package app.model;

/** The kind of a contact's e-mail address, as the contacts editor tells them apart. */
public enum AddressType {
    HOME, WORK, OTHER, UNSPECIFIED
}
