/*
 * Holds a second set of shared string literals: log and exception message fragments, bundle and
 * preference keys, image-metadata tag names, type names and country codes. Each is a public
 * static, non-final field that callers read directly. Some values repeat: extrasKey and
 * extrasBundleKey both hold extras, and countryTm equals StringConstants.tmCode.
 */
package app.state.constants;

public class MessageStrings {
    public static String gmsDynamiteName="GmsDynamite";
    public static String locationServiceInterface="com.google.android.gms.location.internal.IGoogleLocationManagerService";
    /**
     * Ends with # so a back-stack index can follow directly.
     */
    public static String restoreBackStackMessage="restoreAllState: back stack #";
    public static String paywallIntentKey="paywallintent";
    /**
     * A token in braces that the caller swaps as literal text; it has a different form from the
     * $name$ placeholders that TemplateFiller fills.
     */
    public static String appVersionPlaceholder="{app_version}";
    public static String parseFailedMessage="Failed to parse the message.";
    public static String invalidSizeMessage="First image does not contain valid size information";
    public static String backStackAddMessage="This transaction is already being added to the back stack";
    public static String gservicesPermission="com.google.android.providers.gsf.permission.READ_GSERVICES";
    public static String productInfoEnabledKey="product_info_enabled";
    public static String thumbnailWidthTag="ThumbnailImageWidth";
    public static String remoteModuleFailedMessage="Failed to load remote module.";
    /**
     * Padded with spaces on both sides so it can sit between two values in a joined string.
     */
    public static String arrowSeparator=" -> ";
    public static String countrySaudi="SA";
    public static String countryKn="KN";
    public static String axisX="x";
    public static String fontTtcIndexKey="font_ttc_index";
    public static String webkitPackagePrefix="android.webkit.";
    public static String mixedType="MIXED";
    public static String countryUruguay="UY";
    public static String translationXLinearName="translationXLinear";
    public static String visionPackage="com.google.android.gms.vision";
    /**
     * A MIME wildcard that matches any image subtype.
     */
    public static String imageMimeType="image/*";
    public static String extrasKey="extras";
    public static String onViewMessage=" on view ";
    public static String onBackStartedName="onBackStarted";
    public static String imCode="IM";
    public static String getFloatMethod="getFloat";
    public static String zzcName="zzc";
    public static String uint32Type="UINT32";
    /**
     * Unlike the two-letter codes beside it, this holds a full upper-case name.
     */
    public static String countryLebanon="LEBANON";
    /**
     * Opens a single quote, so the caller must append the id and then the closing quote.
     */
    public static String withIdMessage=" with id '";
    public static String bearingKey="bearing";
    public static String customTabsClientName="CustomTabsClient";
    public static String code427="427";
    public static String viewLifecycleOwnerMessage="Called getViewLifecycleOwner() but onCreateView() returned null";
    public static String profileKey="profile";
    public static String isCompletedVolatileName="_isCompleted$volatile";
    public static String cropImageOptionsKey="cropImageOptions";
    public static String drawableInflateMessage="Exception while inflating drawable";
    public static String pathDataMismatchMessage="Can't interpolate between two incompatible pathData";
    public static String resolutionUnitTag="ResolutionUnit";
    public static String blameWorkSourceMessage="Unable to assign blame through WorkSource";
    public static String checkedKey="checked";
    public static String cancelledMessage=" has been cancelled.";
    public static String isoSpeedWarningMessage="getExifAttribute: Replacing TAG_ISO_SPEED_RATINGS with TAG_PHOTOGRAPHIC_SENSITIVITY.";
    public static String doubleType="DOUBLE";
    public static String invalidOrientationMessage="invalid orientation:";
    public static String connectionOpenMessage="Leaving the connection open for other ongoing calls.";
    public static String decorToolbarMessage="Can't make a decor toolbar out of ";
    public static String outStateKey="outState";
    public static String code37="37";
    public static String keyName="key";
    /**
     * The angle brackets are part of the value.
     */
    public static String thisParameterName="<this>";
    /**
     * Ends with a colon and a space so the type name can be appended.
     */
    public static String noFactoryMessage="No factory is available for message type: ";
    public static String continuationCompleteMessage="This continuation is already complete";
    public static String popExitAnimPrefix="getPopExitAnim=";
    public static String idKey="id";
    public static String extrasBundleKey="extras";
    public static String nativeContentAdSelectionConst="NATIVE_CONTENT_AD_SELECTION";
    /**
     * Java escaping makes this two characters, a backslash and the letter a, not a control
     * character.
     */
    public static String alertEscape="\\a";
    public static String parsingErrorMessage="Error in parsing ";
    public static String countryTm="TM";
}
