/*
 * A flat pool of public static string values: messages, keys, prefixes, format patterns and
 * identifiers. The fields are not final, so any code can reassign one at runtime, and every later
 * reader sees the change. Several values end in a space or separator so that callers can append a
 * value directly.
 */
package camera.strings;

public class StringConstants {
    public static String nullCustomBadgeParentMessage = "Trying to reference null customBadgeParent";
    /**
     * The received value is appended after the trailing space.
     */
    public static String digitsErrorPrefix = "Requested contents should be 7 or 8 digits long, but got ";
    public static String baselineProfilePath = "dexopt/baseline.prof";
    public static String lessThanSymbol = "<";
    public static String indicatorContainer = "indicatorContainer";
    public static String notParcelizerSuffix = " does not have a Parcelizer";
    public static String stringType = "STRING";
    public static String bigTitleKey = "android.title.big";
    public static String allowDisablingCustomTabs = "ALLOW_DISABLING_CUSTOM_TABS";
    public static String grCode = "GR";
    public static String emptyContentsMessage = "Found empty contents";
    public static String organizationMimeType = "vnd.android.cursor.item/organization";
    public static String labelKey = "label";
    /**
     * Built by joining three literals when the class initializes.
     */
    public static String telUri = "tel:" + "023450234512345" + "2345";
    public static String traceType = "TRACE";
    public static String kotlinReflectionUnavailableSuffix = " (Kotlin reflection is not available)";
    public static String gmsPackage = "com.google.android." + "gms";
    public static String failedWritingPrefix = "Failed writing ";
    public static String arrayIndexScale = "arrayIndexScale";
    public static String equalsSeparator = " = ";
    public static String brCode = "BR";
    /**
     * Ends in "0x", so the text appended after it reads as hexadecimal.
     */
    public static String requestedFlagsPrefix = "Requested flags 0x";
    /**
     * The offending mode is appended after the colon and space.
     */
    public static String illegalModePrefix = "Illegal mode: ";
    public static String stateLabel = "State";
    public static String gsonName = "Gso" + "n";
    public static String keyName = "key";
    public static String benchmarkOperationAction = "androidx.profileinstaller." + "action" + ".BENCHMARK_OPERATION";
    public static String thisParameterName = "<this>";
    public static String listContainerError = "Content has view with id attribute 'android.R.id.list_container' that is not a ViewGroup class";
    public static String pdf417AutoEci = "PDF417" + "_AUTO_ECI";
    public static String listPreferenceEntriesKey = "ListPreferenceDialogFragment.entries";
    public static String cacheParsingFailed = "cache-parsing-failed";
    public static String spainCode = "SPAIN";
    public static String binarizerNullMessage = "Binarizer must be non-null.";
    public static String elementAtIndexPrefix = "Element at index ";
    /**
     * Takes five arguments in order: int, int, string, int, int. Mismatched argument types make
     * String.format throw.
     */
    public static String ifdFormatMessage = "ifdType: %d, tagNumber: %d, tagName: %s, dataFormat: %d, numberOfComponents: %d";
    public static String stateKey = "state";
    public static String viewName = "view";
    public static String cropShapeKey = "CROP_SHAPE";
    /**
     * The out-of-range index is appended after the final space.
     */
    public static String indexOutOfRangeMessage = "Expected index to be within 0..size()-1, but was ";
    /**
     * Takes three int arguments, in the order position, limit and length.
     */
    public static String posLimitLenFormat = "Pos: %d, limit: %d, len: %d";
    public static String durationKey = "DURATION";
    public static String nativeInterstitialAdsEnabledKey = "NATIVE_INTERSTITIAL_ADS_ENABLED";
    /**
     * A full sentence used as-is, with nothing appended.
     */
    public static String recycleIgnoredViewHolderMessage = "Trying to recycle an ignored view holder. You should first call stopIgnoringView(view) before calling recycle.";
    public static String fragmentPrefix = "Fragment ";
    public static String deadClientKey = "DEAD_CLIENT";
    public static String arrayName = "array";
    public static String metadataColumn="metadata";
}
