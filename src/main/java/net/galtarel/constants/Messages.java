/*
 * Shared string constants: error texts, key names, prefixes and separators meant for
 * concatenation, and short codes. The fields are static but not final, so readers see whatever
 * value is assigned at the time of use.
 */
package net.galtarel.constants;

public class Messages {
    /**
     * The text states a length requirement of 3 for outXyz.
     */
    public static String outXyzLengthError = "outXyz must have a length of 3.";

    public static String baLabel = "BA";

    public static String notLicensedError = "The application is not licensed to the user.";

    /**
     * The trailing space separates the prefix from the value appended after it.
     */
    public static String beginningIndexPrefix = "Beginning index: ";

    public static String initialCropRectKey = "INITIAL_CROP_RECT";

    /**
     * Ends in 0x, so the value appended after it is expected in hexadecimal.
     */
    public static String fontResourceIdPrefix = "Font resource ID #0x";

    public static String rwCode = "RW";

    public static String alphanumericMode = "ALPHANUMERIC";

    public static String descOrder = "desc";

    public static String formatKey = "format";

    public static String setKey = "set";

    public static String focalKeylineError = "Keylines that are marked as focal must all have the same masked item size.";

    public static String geoScheme = "geo:";

    public static String segmentTooLongError = "Segment too long";

    /**
     * Holds the same text as utcLabel. Changing one does not change the other.
     */
    public static String utcZoneName = "UTC";

    public static String initializedState = "INITIALIZED";

    public static String thisLabel = "<this>";

    public static String viewParentPrefix = "ViewParent ";

    public static String closeBracketC1 = "]C1";

    /**
     * Starts with a comma, so it goes between two values in a message.
     */
    public static String lengthSeparator = ", length: ";

    public static String zzgKey = "zzg";

    public static String numericCode99990 = "99990";

    public static String themeResIdKey = "THEME_RES_ID_KEY";

    public static String toASeparator = " to a ";

    /**
     * This key and the two other signin keys below share one package-style prefix.
     */
    public static String clientRequestedAccountKey = "com.google.android.gms.signin.internal.clientRequestedAccount";

    public static String chipIconError = "Please set left drawable using R.attr#chipIcon.";

    public static String closeBracket = "]";

    public static String peekLongMethod = "peekLong";

    public static String bottomKey = "bottom";

    public static String readOnlyCollectionError = "Operation is not supported for read-only collection";

    public static String fragmentPrefix = "Fragment ";

    /**
     * gpCode and countryGp hold the same text, as do rwCode and countryRw. Each field must be
     * edited separately.
     */
    public static String gpCode = "GP";

    public static String floatingActionButtonName = "FloatingActionButton";

    public static String tintModeKey = "tintMode";

    public static String fragmentManagerDestroyedError = "FragmentManager has been destroyed";

    public static String closeParenColon = "): ";

    public static String dataMask001 = "DATA_MASK_001";

    public static String utcLabel = "UTC";

    public static String companionObjectName = "CompanionObject";

    public static String outOfRangeSeparator = " out of range for ";

    /**
     * A path starting with a slash, meant to be appended to a host.
     */
    public static String paapiSearchPath = "/paapi5/searchitems";

    public static String emptyString = "";

    public static String onResumeEvent = "ON_RESUME";

    public static String idTokenRequestedKey = "com.google.android.gms.signin.internal.idTokenRequested";

    public static String usePromptModeKey = "com.google.android.gms.signin.internal.usePromptModeForAuthCode";
    public static String countryGp="GP";
    public static String countryRw="RW";
}
