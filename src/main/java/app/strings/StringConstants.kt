/*
 * Holds text constants in one singleton object so other code can read them by field name. Each
 * field is a mutable var marked @JvmField, so Java callers see a public static field with no
 * getter or setter. An assignment anywhere changes the value that every later reader gets.
 */
package app.strings

/**
 * Shared string literals.
 */
object StringConstants {
    @JvmField
    var longTypeTag: String = "LONG"

    @JvmField
    var closeBrace: String = "}"

    /**
     * Stored as text, so a caller that needs the number thirty must parse it.
     */
    @JvmField
    var valueThirty: String = "30"

    /**
     * Holds the same text as utf8Name, but the two are separate fields, so reassigning one leaves
     * the other unchanged.
     */
    @JvmField
    var utf8Charset: String = "UTF-8"

    /**
     * Starts with a comma and space and ends with an equals sign, so it fits between a preceding
     * value and the list text appended after it.
     */
    @JvmField
    var listSeparator: String = ", list="

    @JvmField
    var resolutionKey: String = "resolution"

    /**
     * Ends with a colon and a space so the rejected entry can be concatenated directly after it.
     */
    @JvmField
    var invalidTagEntryMessage: String = "Skip the tag entry since data format is invalid: "

    @JvmField
    var subjectDistanceRangeTag: String = "SubjectDistanceRange"

    @JvmField
    var animatorOperationPrefix: String = "Animator from operation "

    @JvmField
    var initialExtrasKey: String = "initialExtras"

    @JvmField
    var utf8Name: String = "UTF-8"

    @JvmField
    var getContentResolverCall: String = "getContentResolver(...)"

    @JvmField
    var resolvingTypePrefix: String = "Resolving type "

    @JvmField
    var cropShapeKey: String = "CROP_SHAPE"

    @JvmField
    var appCompatDelegateName: String = "AppCompatDelegate"

    @JvmField
    var fragmentActivityOptionsExtra: String = "androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE"

    @JvmField
    var vectorTypeTag: String = "VECTOR"
    @JvmField
    var emptyString: String = ""

    @JvmField
    var dimenResourceType: String = "dimen"

    /**
     * Ends with "#", so a caller appends a counter to build each distinct name.
     */
    @JvmField
    var asyncTaskThreadPrefix: String = "ModernAsyncTask #"

    @JvmField
    var callbackKey: String = "callback"

    @JvmField
    var putFloatMethodName: String = "putFloat"

    @JvmField
    var playLoggerContextPrefix: String = "PlayLoggerContext["

    @JvmField
    var titleKey: String = "title"

    @JvmField
    var fragmentManagerName: String = "FragmentManager"

    @JvmField
    var readOnlyCollectionMessage: String = "Operation is not supported for read-only collection"

    @JvmField
    var playStorePackage: String = "com.android.vending"

    @JvmField
    var noIntentsStackBuilderMessage: String = "No intents added to TaskStackBuilder; cannot startActivities"

    @JvmField
    var showsUserInterfaceKey: String = "showsUserInterface"

    /**
     * Ends with "=#", so the resource number is appended right after it.
     */
    @JvmField
    var breadCrumbShortTitleResTag: String = "mBreadCrumbShortTitleRes=#"

    @JvmField
    var kotlinShortName: String = "kotlin.Short"

    @JvmField
    var crTag: String = "CR"

    @JvmField
    var tkTag: String = "TK"

    @JvmField
    var listenerKey: String = "listener"

    @JvmField
    var resumeBeforeInvokeMessage: String = "call to 'resume' before 'invoke' with coroutine"

    @JvmField
    var wtfTag: String = "WTF"

    @JvmField
    var digitalZoomRatioTag: String = "DigitalZoomRatio"

    @JvmField
    var zxingScanAction: String = "com.google.zxing.client.android.SCAN"

    @JvmField
    var blankString: String = ""

    @JvmField
    var dashSeparator: String = "-"
    /**
     * Lower-case, unlike longTypeTag, so the two do not match in a case-sensitive comparison.
     */
    @JvmField
    var longKeyword: String = "long"

    @JvmField
    var googlePhotosPackage: String = "com.google.android.apps.photos"

    @JvmField
    var postErrorTag: String = "post-error"

    @JvmField
    var softwareTagName: String = "Software"

    @JvmField
    var makerNoteTag: String = "MakerNote"
}
