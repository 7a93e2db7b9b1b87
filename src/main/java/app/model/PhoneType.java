package app.model;

/** The kind of a contact's phone number, as the contacts editor tells them apart. */
public enum PhoneType {
    HOME, WORK, MOBILE, FAX_HOME, FAX_WORK, PAGER, CAR, UNSPECIFIED
}
