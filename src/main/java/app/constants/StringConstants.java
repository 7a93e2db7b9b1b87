/*
 * Holds shared string literals in one place: log and exception message fragments, preference and
 * bundle keys, format patterns, image-metadata tag names, barcode format names and two-letter
 * country codes. Each is a public static field that other classes read directly. None is final, so
 * an assignment to any field changes what every later reader sees. Several messages begin or end
 * with a space, comma or colon because they are joined to a value at run time.
 */
package app.constants;

public class StringConstants {
    public static String moduleDescriptorSuffix=".ModuleDescriptor";
    public static String dynamiteLoaderDescriptor="com.google.android.gms.dynamite.IDynamiteLoader";
    public static String flagDefaultMessage="Flag value not available, returning default: ";
    /**
     * Matches eight digits, optionally followed by T, six digits and an optional Z;
     * 12345678T123456 matches, but 12345678T12 does not, because the time part needs all six
     * digits.
     */
    public static String basicDateTimePattern="[0-9]{8}(T[0-9]{6}Z?)?";
    public static String extraMetadata="extra.Metadata";
    public static String ratingCollectionCount="rating_collection_count";
    public static String extraText="extra.Text";
    public static String nativeContentAdSelectionKey="native_content_ad_selection";
    public static String resourcesFlusherName="ResourcesFlusher";
    public static String countryUs="US";
    public static String countryPk="PK";
    public static String gpsDestDistanceRefTag="GPSDestDistanceRef";
    /**
     * Starts with a comma and a space so it can follow another field in a joined description
     * string.
     */
    public static String outputRequestSizeSuffix=", outputRequestSizeOptions=";
    public static String unknownFragmentResultMessage="Intent Sender result delivered for unknown Fragment ";
    public static String spanSizeMessage="Cannot find span size for pre layout position. It is not cached, not in the adapter. Pos:";
    public static String slidePrefix="Slide ";
    public static String nextButtonName="nextButton";
    public static String doubleListPackedType="DOUBLE_LIST_PACKED";
    public static String rippleColorMessage="Use a non-transparent color for the default color as it will be used to finish ripple animations.";
    public static String setDebugNameMessage=" setDebugName ";
    public static String setClipToScreenFailedMessage="Could not call setClipToScreenEnabled() on PopupWindow. Oh well.";
    public static String activityName="activity";
    public static String interpolatorFieldName="sInterpolator";
    public static String qrScannerTitle="QR Scanner";
    public static String clipBoundsName="clipBounds";
    /**
     * The quoted 'GMT' is literal text, not a time-zone field, so the formatter's own zone decides
     * which time is printed beside it.
     */
    public static String httpDatePattern="EEE, dd MMM yyyy HH:mm:ss 'GMT'";
    public static String summaryType="SUMMARY";
    public static String twoParamsMessage="cannot have more than 2 params";
    public static String opencsvPackage="opencsv";
    public static String interoperabilityIfdPointerTag="InteroperabilityIFDPointer";
    public static String dateFormatPattern="yyyy-MM-dd";
    public static String cameraSettingsIfdPointerTag="CameraSettingsIFDPointer";
    public static String licenseTitleKey="license_title";
    public static String gs1Format="GS1_FORMAT";
    public static String qrCompactFormat="QR_COMPACT";
    public static String fontCloneFailedMessage="Failed to clone Font instance. Fall back to provider font.";
    public static String tmCode="TM";
    public static String readMode="r";
    public static String chipTintMessage="Do not set the background tint list; Chip manages its own background drawable.";
    public static String afterFragmentCreatedMessage=" after the Fragment has been created";
    public static String commaSeparator=", ";
    public static String itemName="item";
    public static String listenerName="listener";
    public static String preferredFocusMode="continuous-picture";
}
