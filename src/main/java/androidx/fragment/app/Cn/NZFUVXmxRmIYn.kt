package androidx.fragment.app.Cn

/**
 * Shared string constants.
 */
open class NZFUVXmxRmIYn {
    companion object {
        @JvmField var AHKFtFLAGVfExm: String = "URI:"
        @JvmField var AiwUidqpgYJL: String = "mimetype"
        @JvmField var BHNgqtjFHlYUdD: String = "8200"
        @JvmField var Cdjx: String = "FragmentManager"
        @JvmField var EFxEfYOQiKY: String = "' in component "
        @JvmField var ESTkPDVopaE: String = "}"
        @JvmField var EwVYIHbE: String = "Number of bits and data bytes does not match"
        @JvmField var GhefIPZSv: String = "fetchViewFlagsField: "
        @JvmField var HsWeWGdX: String = "4303"
        @JvmField var IoqATQRHAwu: String = "readExifSegment: Byte Align II"
        /**
         * Format pattern: String.format(pattern, 5, 3, "x") gives "(+5   ) [ 3] x", the first
         * number left-justified to width 4, the second right-justified to width 2.
         */
        @JvmField var JbWTEQEwNe: String = "(+%-4d) [%2d] %s"
        @JvmField var KWZN: String = "CALENDAR_EVENT"
        @JvmField var LTWYDiLgHl: String = "CL"
        @JvmField var LUtdiTtwCnLC: String = "`"
        @JvmField var MRdnOwTMN: String = "mFinalState = "
        @JvmField var NnPjDvAUifimzro: String = "key"
        @JvmField var Nnnv: String = ", borderCornerOffset="
        @JvmField var OdCeQhfSCRTam: String = "content"
        @JvmField var SbHkrGVmGaik: String = "Bits size does not equal capacity"
        @JvmField var UGBREzFC: String = "getDescriptor"
        @JvmField var WSmwVocpNKuZv: String = "int"
        @JvmField var XlCwSoGFf: String = "gravity"
        @JvmField var YCqExQo: String = "Api must not be null"
        @JvmField var ZbReHlpEX: String = "PEAP"
        @JvmField var ZptsthUrBAMaYwU: String = " that does not belong to this FragmentManager!"
        /**
         * One character long: the U+001E control character, not printable text.
         */
        @JvmField var aSXQ: String = "\u001E"
        @JvmField var amCdhLSYbjipTZx: String = "resolution"
        @JvmField var avMqemHLlCLQDb: String = "url"
        @JvmField var bHjVfrYTt: String = "ThumbnailImageWidth"
        @JvmField var bWlIYFPiRwKSxSk: String = "Unknown method type."
        @JvmField var cZvJWZTPFuZM: String = ": "
        @JvmField var dNvl: String = "Index > length: "
        @JvmField var dSfljPoDqSj: String = "Unhandled exception %s"
        @JvmField var dknbaLM: String = "api_documentation_url"
        @JvmField var eXCCqvuwnqyujCo: String = "Fragment "
        @JvmField var faWptmvrcOjRIOg: String = " mStateSaved="
        /**
         * Same text as Cdjx, but a separate field, so reassigning one leaves the other unchanged.
         */
        @JvmField var jojXgzRJ: String = "FragmentManager"
        @JvmField var kHsbPBoDsOR: String = "SINT32"
        @JvmField var kaMELbdYXKPqi: String = "IL"
        @JvmField var lNynWEiSLzQWST: String = ", letterSpacing="
        @JvmField var mbzFaiis: String = "com.google.android.gms.maps.internal.IGoogleMapDelegate"
        @JvmField var ohdJvW: String = "AE"
        @JvmField var rkcXzHfGl: String = "LOW"
        @JvmField var sbCyOGLAK: String = "fromIndex: "
        @JvmField var uncfhnBbmWff: String = "phone"
        @JvmField var vjiWTbjm: String = "8004"
        @JvmField var vmFe: String = "null cannot be cast to non-null type kotlin.Function2<R of kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted, kotlin.coroutines.Continuation<T of kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted>, kotlin.Any?>"
        @JvmField var wVDvOdu: String = ", touchY="
        @JvmField var ygseGdNnOXepr: String = "galtarel.db"
        /**
         * The backslash keeps this the literal text "$key" instead of a string template.
         */
        @JvmField var zZhTOrCnUCJ: String = "\$key"
    }
}
