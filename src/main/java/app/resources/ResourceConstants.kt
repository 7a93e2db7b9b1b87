/*
 * Keeps another set of reusable strings as reassignable properties on a singleton object, so a
 * write anywhere changes what every later reader sees. Several values share a name or text with
 * properties in other objects, such as ownerKey and fragmentManagerName in MiscConstants and
 * REGION_CODE in UiConstants. Each of these is still its own field. The two @JvmField properties
 * are static fields for Java callers, and the rest go through accessors.
 */
package app.resources

object ResourceConstants {
    var ehrpdLabel: String = "EHRPD"
    var preferenceGroupName: String = "PreferenceGroup"
    var constraintParentMessage: String = "Parent not a ConstraintLayout"
    var actionDragStartName: String = "ACTION_DRAG_START"
    var fragmentManagerName: String = "FragmentManager"
    var seekBarPreferenceName: String = "SeekBarPreference"
    var spaceBraceSuffix: String =" }"
    var qrCodeLabel: String = "QR Code"
    var generatedAdapterCastMessage: String = "null cannot be cast to non-null type java.lang.Class<out androidx.lifecycle.GeneratedAdapter>"
    var crLabel: String = "CR"
    var truncatedLabel: String = "truncated"
    var composeEmailLabel: String = "Compose Email"
    var nfLabel: String = "NF"
    /**
     * Ends with an open angle bracket, so a tag name appended after it reads as <name.
     */
    var mustHaveTagMessage: String = "Must have a <"

    var animationOperationMessage: String = "Animation from operation "
    var autoLabel: String = "auto"
    var attachedToManagerMessage: String = " is already attached to a FragmentManager."
    var cpmTiersConfigKey: String = "CPM_TIERS_CONFIG"
    var ownerKey: String = "owner"
    var compressedLabel: String = "compressed"
    var telemetryServiceInterface: String = "com.google.android.gms.common.internal.service.IClientTelemetryService"
    /**
     * Ends with an unclosed parenthesis, so it reads correctly only when the text appended after
     * it supplies the closing one.
     */
    var dataLeakMessage: String = "Internal data leak within a DataBuffer object detected!  Be sure to explicitly call release() on all DataBuffer extending objects when you are done with them. (internal object: "

    var breadCrumbTitleMessage: String = " mBreadCrumbTitleText="
    var thisPlaceholder: String = "<this>"
    var dataSeparator: String = ", data="
    var hmacSha256Name: String = "HmacSHA256"
    var licenseFragmentName: String = "LicenseFragment"
    var ieLabel: String = "IE"
    /**
     * Starts with an escaped quote, so the stored text is the characters ") as boolean.
     */
    var asBooleanSuffix: String = "\") as boolean"
    /**
     * Begins with a newline, so the label starts on its own line when it is appended to earlier
     * text.
     */
    var maskPatternMessage: String = "\n maskPattern: "
    var notAssociatedMessage: String = " not associated with a fragment manager."
    var centerLabel: String = "CENTER"
    var pageRightAction: String = "ACTION_PAGE_RIGHT"
    var remoteModuleMessage: String = "Failed to load remote module."
    var privateMethodsMessage: String = "Unable to collect necessary private methods.Fallback to legacy implementation."
    var adapterSeparator: String = ", adapter:"
    var byteLabel: String = "byte"
    var fifteenLabel: String = "15"

    var popExitAnimMessage: String = " popExitAnim=#"
    var resourcesFlusherName: String = "ResourcesFlusher"
    var metadataKey: String = "metadata"
    var removeObserverName: String = "removeObserver"
    var spinnerModeMessage: String = "Could not read android:spinnerMode"
    var valueKey: String = "value"
    var bottomBarKey: String = "bottomBar"
    var textInputLayoutName: String = "TextInputLayout"
    var keLabel: String = "KE"
    var ifdOffsetMessage: String = "Invalid first Ifd offset: "
    @JvmField
    var introShownKey: String = "INTRO_SHOWN"
    var nonEncodableMessage: String = "Requested content contains a non-encodable character: '"

    var ggLabel: String ="GG"
    var cropWindowSeparator: String =", canChangeCropWindow="
    var blankString: String = ""

    var azteckLayersKey: String ="AZTEC_LAYERS"


    /**
     * Holds "GR", while UiConstants.REGION_CODE holds "NC". Which value a caller gets depends on
     * which object it reads, not on any shared setting.
     */
    @JvmField
    var REGION_CODE: String = "GR"
}
