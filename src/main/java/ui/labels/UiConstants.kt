/*
 * Gathers more strings on a singleton object whose properties are all vars, so any code can
 * replace a value for every later reader. plainTextMime and shareMimeType start with the same text
 * but are separate fields. REGION_CODE here and in ResourceConstants are also separate fields, and
 * they start with different codes. Only shareMimeType and REGION_CODE carry @JvmField and appear
 * to Java as static fields; the rest are read through getters on INSTANCE.
 */
package ui.labels

object UiConstants {
    var constraintLayoutStatesName: String = "ConstraintLayoutStates"
    var callbackNullMessage: String = "Callback cannot be null."
    var containerFieldPrefix: String = "mContainer="
    /**
     * Reads as an SQL-style condition with one ? placeholder, which takes exactly one bound
     * argument wherever the clause is passed.
     */
    var markedForDeleteClause: String = "marked_for_delete = ?"
    var rectKey: String = "rect"
    var offlineAccessKey: String = "com.google.android.gms.signin.internal.offlineAccessRequested"

    var durationSeparator: String = ", duration="
    var objectWrapperFieldsMessage: String = "Unexpected number of IObjectWrapper declared fields: "
    var unknownDecoderMessage: String = "unknown decoder: "
    var latviaLabel: String  = "LATVIA"
    var ncLabel: String = "NC"
    var plainTextMime: String = "text/plain"
    var failedResultMessage: String = "Failed result must not be success"
    var appCompatSpinnerName: String = "AppCompatSpinner"
    var dropShaderCacheLabel: String = "DROP_SHADER_CACHE"
    var myLabel: String = "MY"

    var emptyString: String = ""
    var frameKey: String = "frame"
    var groupLabel: String = "GROUP"
    var barcodeNativeHandleName: String = "BarcodeNativeHandle"
    var imageLengthName: String = "ImageLength"
    var certDataInterface: String = "com.google.android.gms.common.internal.ICertData"
    var contentFadeName: String = "contentFade"
    var pipHostMessage: String = "Do not call dispatchPictureInPictureModeChanged() on host. Host implements OnPictureInPictureModeChangedProvider and automatically dispatches picture-in-picture mode changes to fragments."
    var formatKey: String = "format"
    var yearLabel: String = "YEAR"
    var unsupportedLabel: String = "CURRENTLY UNSUPPORTED"

    var itemTagMessage: String = ": <item> tag requires a 'color' attribute and a 'offset' attribute!"
    var tagKey: String = "tag"
    var iso885913Charset: String = "ISO-8859-13"
    var scrollVectorMessage: String = "You should override computeScrollVectorForPosition when the LayoutManager does not implement "
    var appCompatInstalledMessage: String = "AppCompat has already installed itself into the Window"
    var windowInsetsMessage: String = "Could not retrieve WindowInsets(Rect) constructor"
    var cropperLabelSeparator: String = ", cropperLabelTextColor="

    var topLabel: String = "TOP"
    var supplementalSeparator: String = "; supplementalDescription: "
    /**
     * Stores a single line feed character, not the two characters backslash and n.
     */
    var newline: String = "\n"
    var tnLabel: String = "TN"
    var unboundSuffix: String = " unbound"
    var parsingErrorMessage: String = "Parsing error"

    var proxyLabel: String = "PROXY"
    var nullString: String ="null"
    var toggleGroupName: String ="MButtonToggleGroup"
    var themeResIdKey: String ="THEME_RES_ID_KEY"
    var instantiateItemMessage: String ="Required method instantiateItem was not overridden"
    /**
     * A $ followed by a digit starts no string template, so the stored text is this$0 exactly.
     */
    var outerThisKey: String ="this$0"
    var goneSuffix: String =" to GONE"
    /**
     * The braces are literal because Kotlin templates need a leading $, so {FORMAT} stays exactly
     * as written.
     */
    var formatPlaceholder: String = "{FORMAT}"
    var historyLabel: String = "HISTORY"
    var destKey: String = "dest"
    var saveStateMessage: String = "Call -> onSaveState(Bundle)"
    var moduleContextMessage: String = "Failed to get module context"
    var ctrlUsLabel: String = "CTRL_US"
    var networkParseCompleteName: String = "network-parse-complete"
    var inputMethodCastMessage: String = "null cannot be cast to non-null type android.view.inputmethod.InputMethodManager"
    var pdf417MetadataKey: String ="PDF417_EXTRA_METADATA"


    @JvmField
    var shareMimeType: String = "text/plain"
    @JvmField
    var REGION_CODE: String = "NC"
}
