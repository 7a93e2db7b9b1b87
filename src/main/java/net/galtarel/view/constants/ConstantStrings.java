/*
 * String literals shared as public static fields: log fragments, error messages, format patterns,
 * intent and bundle keys, type names and interface descriptors.
 */
package net.galtarel.view.constants;

/**
 * Fields are public and not final, so an assignment anywhere changes the value every later reader
 * sees.
 */
public class ConstantStrings {

    public static String closingBracket = "]";

    /**
     * Date-format letters for year, month and day with no separators, giving eight digits.
     */
    public static String dateFormatPattern = "yyyyMMdd";

    /**
     * Ends with an unmatched opening parenthesis; the text that follows it comes from the caller.
     */
    public static String restoreSaveStateAddedLog = "restoreSaveState: added (";

    /**
     * Java escaping makes this two characters, a backslash and the letter v, not a vertical-tab
     * control character.
     */
    public static String verticalTabEscape = "\\v";

    public static String strictModeViolationPrefix = "StrictMode violation in ";

    public static String zeroString = "0";

    public static String toStringPlaceholder = "toString(...)";

    public static String phenotypeServiceDescriptor = "com.google.android.gms.phenotype.internal.IPhenotypeService";

    public static String defaultExecutorShutdownMessage = "DefaultExecutor was shut down. This error indicates that Dispatchers.shutdown() was invoked prior to completion of exiting coroutines, leaving coroutines in incomplete state. Please refer to Dispatchers.shutdown documentation for more details";

    public static String stateKey = "state";

    public static String keyLabel = "key";

    public static String itemKey = "item";

    public static String viewCommandArgumentError = "Failed to execute command with argument class ViewCommandArgument: ";

    public static String jpegInterchangeFormatLengthTag = "JPEGInterchangeFormatLength";

    public static String sensorTopBorderTag = "SensorTopBorder";

    public static String kotlinUnitName = "kotlin.Unit";

    public static String forSeparator = " for ";

    public static String resultAlreadyConsumedMessage = "Result has already been consumed";

    public static String itName = "it";

    public static String rotationNotSupportedMessage = "This luminance source does not support rotation by 90 degrees.";

    public static String userAgentTag = "UA";

    public static String addingFragmentPrefix = "Attempting to add fragment ";

    public static String requestFocusSavedViewLog = "requestFocus: Saved focused view ";

    public static String requiresSeparator = " requires ";

    public static String valueKey = "value";

    public static String copyOfPlaceholder = "copyOf(...)";

    /**
     * Three %d placeholders filled in order with position, limit and length; String.format throws
     * if fewer arguments are passed.
     */
    public static String bufferPosLimitLenFormat = "Pos: %d, limit: %d, len: %d";

    public static String floatListType = "FLOAT_LIST";

    public static String startIndexLabel = "start index";

    public static String valueTypeKey = "valueType";

    public static String continuousPictureFocusMode = "continuous-picture";

    public static String maxUpdateAgeSeparator = ", maxUpdateAge=";

    public static String enumType = "ENUM";

    public static String viaReflectionSuffix = " via reflection";

    public static String bracketSeparator = " [";

    /**
     * Holds two characters, a backslash followed by a double quote.
     */
    public static String escapedQuote = "\\\"";

    public static String unicodeBigCharset = "UnicodeBig";

    /**
     * Ends with a space so the rejected value can be appended directly.
     */
    public static String minCropWidthError = "Cannot set min crop result width value to a number < 0 ";

    public static String noPathDefinedMessage = "no path defined";

    public static String actionSetProgress = "ACTION_SET_PROGRESS";

    public static String arrayBaseOffsetName = "arrayBaseOffset";

    public static String maxPoolSizeError = "The max pool size must be > 0";

    public static String eciName = "ECI";

    public static String hspapNetworkType = "HSPAP";

    public static String extraSubjectKey = "android.intent.extra.SUBJECT";

    /**
     * Kept as text, so comparisons must use equals rather than numeric checks.
     */
    public static String gmsVersionCode = "4310";

    public static String myLocationClickListenerDescriptor = "com.google.android.gms.maps.internal.IOnMyLocationClickListener";
    /**
     * Same text as userAgentTag; both are compile-time literals, so the language interns them to
     * one String instance until either field is reassigned.
     */
    public static String countryUa="UA";
    /**
     * Despite the name, this is the same subject extra key as extraSubjectKey, the standard
     * Android intent subject extra.
     */
    public static String bodyTextKey="android.intent.extra.SUBJECT";
}
