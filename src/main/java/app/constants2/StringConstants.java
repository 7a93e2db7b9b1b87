/*
 * Holds shared text values as public static fields: preference and bundle keys, enum-style names,
 * log and error messages, and separators for building strings. The fields are not final, so any
 * code may reassign one, and every later reader sees the new value.
 */
package app.constants2;

public class StringConstants {
    public static java.lang.String punctShiftKey = "PUNCT_SHIFT";
    public static java.lang.String space = " ";
    public static java.lang.String viewRegistryStateKey = "android:view_registry_state";
    public static java.lang.String pairType = "pair";
    public static java.lang.String emptyString = "";
    public static java.lang.String mapToolbarEnabledKey = "MapToolbarEnabled";
    public static java.lang.String versionTag = "zzd";
    public static java.lang.String autoMode = "auto";
    /**
     * Message text for a LinearLayout child that has weight but comes before the baseline-aligned
     * index; it is one literal with two spaces after the first sentence.
     */
    public static java.lang.String linearLayoutWeightWarning = "A child of LinearLayout with index less than mBaselineAlignedChildIndex has weight > 0, which won't work.  Either remove the weight, or don't set mBaselineAlignedChildIndex.";
    public static java.lang.String nativeInterstitialCloseButtonPositionKey = "native_interstitial_ads_close_button_position";
    public static java.lang.String codedInputNegativeSizeMessage = "CodedInputStream encountered an embedded string or message which claimed to have negative size.";
    public static java.lang.String developerErrorName = "DEVELOPER_ERROR";
    /**
     * Holds the whole text toString(...), not just a trailing fragment.
     */
    public static java.lang.String toStringSuffix = "toString(...)";
    /**
     * The number is kept as text; 4326 is the EPSG code for WGS 84 coordinates.
     */
    public static java.lang.String wgs84Srid = "4326";
    public static java.lang.String readOnlyCollectionMessage = "Operation is not supported for read-only collection";
    public static java.lang.String bgColorKey = "bg_color";
    /**
     * Ends with a space, so an appended name stays separate from the word.
     */
    public static java.lang.String lifecycleOwnerPrefix = "LifecycleOwner ";
    public static java.lang.String beginTimeKey = "beginTime";
    public static java.lang.String japanCountry = "JAPAN";
    public static java.lang.String inKeyword = "in";
    public static java.lang.String atSign = "@";
    /**
     * Starts with a space so it reads correctly when appended directly after a class name.
     */
    public static java.lang.String nestedFlingMessage = " does not implement interface method onNestedFling";
    public static java.lang.String pagerKey = "pager";
    public static java.lang.String unsupportedWordSizeMessage = "Unsupported word size ";
    public static java.lang.String multipleComponentsMessage = "There are more than one component";
    /**
     * Opens a square bracket that is not closed in this value.
     */
    public static java.lang.String failureCausePrefix = "FAILURE, cause=[";
    public static java.lang.String cPrefix = "c:";
    public static java.lang.String plainTextMimeType = "text/plain";
    public static java.lang.String legacyName = "LEGACY";
    public static java.lang.String bundlableSavedStateKey = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    public static java.lang.String sfixed32ListName = "SFIXED32_LIST";
    public static java.lang.String bodyPrefix = "body=";
    public static java.lang.String modelClassKey = "modelClass";
    public static java.lang.String bPrefix = "B:";
    public static java.lang.String keyName = "key";
    public static java.lang.String smsScheme = "sms";
    public static java.lang.String websiteMimeType = "vnd.android.cursor.item/website";
    /**
     * Has no arity digits; a full interface name is formed by appending a number, as in Function1.
     */
    public static java.lang.String functionInterfacePrefix = "kotlin.jvm.functions.Function";
    public static java.lang.String immediateSuffix = ".immediate";
    public static java.lang.String greeceCountry = "GREECE";
    public static java.lang.String openParenSpace = " (";
    public static java.lang.String vietnamCountry = "VIETNAM";
    public static java.lang.String booleanName = "BOOLEAN";
    public static java.lang.String proLogoKey = "pro_logo";
    public static java.lang.String contentInfoPrefix = "ContentInfoCompat{clip=";
    public static java.lang.String nullLooperMessage = "null current looper";
    public static java.lang.String classInitMessage = "Class initialization cannot fail.";
    /**
     * A string, not an int, so comparisons must use equals rather than numeric checks.
     */
    public static java.lang.String apiLevelString = "11";
    public static java.lang.String blockingSeparator = ", blocking = ";
    public static java.lang.String nextPageSwipeMessage = "Calling setNextPageSwipeLock has not effect here. Please switch to setSwipeLock or SlidePolicy";
    /**
     * Absolute path with no trailing slash; add a separator before appending a child name.
     */
    public static java.lang.String profilesPath = "/data/misc/profiles/cur/0";
    public static java.lang.String negativeButtonTextResIdKey = "NEGATIVE_BUTTON_TEXT_RES_ID_KEY";
    /**
     * Starts with a comma and space and ends with '=', so it can follow a prior field.
     */
    public static java.lang.String rotationDegreesSeparator = ", rotationDegrees=";
    /**
     * Includes its newline, so callers should not add another line break.
     */
    public static java.lang.String vcardEndLine = "END:VCARD\n";
}
