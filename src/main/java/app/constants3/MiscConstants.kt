/*
 * Holds shared string values in a singleton object that Kotlin callers read as MiscConstants.name.
 * Every property is a var, so any code can reassign it at runtime, and every later reader then
 * sees the new value; nothing here guards or orders those writes. Properties marked @JvmField
 * compile to public static fields that Java reads and writes directly. The others are private
 * fields that Java reaches through the generated getter and setter on INSTANCE.
 */
package app.constants3

object MiscConstants {
    var offLabel: String = "OFF"
    /**
     * Starts with a comma and a space, so it reads as a separator when it is concatenated after
     * another value.
     */
    var textDirLabel: String = ", textDir="
    var niLabel: String = "NI"
    @JvmField
    var noneLabel: String = "NONE"
    var phenotypeBypassMessage: String = "Bypass reading Phenotype values for flag: "
    var underscore: String = "_"
    /**
     * Repeats the text of controllerPrefix with "Container " added. The two are independent vars,
     * so reassigning one leaves the other unchanged.
     */
    var controllerContainerPrefix: String = "SpecialEffectsController: Container "
    var ownerKey: String = "owner"
    /**
     * Begins with a space, so it expects a subject to be concatenated in front of it.
     */
    var singleUseMessage: String =
        " is intended to only be used once. You should create a new instance for each use."

    var dot: String = "."
    var cameraPermission: String = "android.permission.CAMERA"
    var controllerPrefix: String = "SpecialEffectsController: "
    var code310: String = "310"
    var dateTimeDigitizedTag: String = "DateTimeDigitized"
    var binaryLabel: String = "BINARY"
    var noStartTagMessage: String = "No start tag found"
    var dateKey: String = "date"
    /**
     * The leading space lets it follow a name directly, as in name + canceledSuffix.
     */
    var canceledSuffix: String = " has been canceled."
    var runnableCastMessage: String =
        "null cannot be cast to non-null type java.lang.Runnable{ kotlinx.coroutines.RunnableKt.Runnable }"

    var spansFlagsKey: String = "androidx.view.accessibility.AccessibilityNodeInfoCompat.SPANS_FLAGS_KEY"
    var processTextReadOnlyExtra: String = "android.intent.extra.PROCESS_TEXT_READONLY"
    var blockingLabel: String = "BLOCKING"
    var sourceClipboardLabel: String = "SOURCE_CLIPBOARD"
    var primaryProfileFile: String = "primary.prof"
    var coroutineSuspendedMarker: String = "COROUTINE_SUSPENDED"
    var uriKey: String = "uri"
    var continuousScanningLabel: String = "CONTINUOUS_SCANNING"
    var lockFreeQueueCastMessage: String =
        "null cannot be cast to non-null type kotlinx.coroutines.internal.LockFreeTaskQueueCore<java.lang.Runnable{ kotlinx.coroutines.RunnableKt.Runnable }>{ kotlinx.coroutines.EventLoop_commonKt.Queue<java.lang.Runnable{ kotlinx.coroutines.RunnableKt.Runnable }> }"

    var elementKey: String = "element"
    var wearAppPackage: String = "com.google.android.wearable.app"
    var linearLayoutCompatName: String = "androidx.appcompat.widget.LinearLayoutCompat"
    var southKoreaLabel: String = "SOUTH_KOREA"
    var int64ListPackedLabel: String = "INT64_LIST_PACKED"
    var barcodeDetectorInterface: String = "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector"

    var code93Label: String = "CODE_93"
    var maxUpdatesSeparator: String = ", maxUpdates="
    var openAngle: String = "<"
    var wpa3Label: String ="WPA3"
    var keyKey: String = "key"
    var idleWorkerKeepAliveMessage: String ="Idle worker keep alive time "
    var closingParenDot: String = ")."
    var restrictedSuspensionMessage: String = "Coroutines with restricted suspension must have EmptyCoroutineContext"
    var onClickViewMessage: String = "(View) in a parent or ancestor Context for android:onClick attribute defined on view "
    var openParen: String = "("
    var floatClassName: String = "java.lang.Float"
    @JvmField
    var h1CloseTag: String = "</h1>"
    var closeBracket: String = "]"
    var ctrlPrefix: String = "CTRL_"
    /**
     * Same text as ResourceConstants.fragmentManagerName, but it is a separate property, so each
     * must be changed on its own.
     */
    var fragmentManagerName: String = "FragmentManager"

    var startEndMessage: String ="start should be <= than end"
    var factoryKey: String ="factory"
    var resumeBeforeInvokeMessage: String ="call to 'resume' before 'invoke' with coroutine"
    var appCompatDelegateName: String ="AppCompatDelegate"
    var indicatorEnabledName: String ="isIndicatorEnabled"
    var spaceBracketSuffix: String = " ]"

    @JvmField
    var securityTypeName: String = "WEP"
}
