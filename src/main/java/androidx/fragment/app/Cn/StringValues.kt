/*
 * Gathers string constants in a companion object: each @JvmField var compiles to a public static
 * field on StringValues itself, so Java code reads and writes StringValues.name directly, with no
 * getter and no Companion. Every field is a var, so any code may reassign one at run time. Many
 * texts are fragments: their leading or trailing spaces and punctuation are part of the value and
 * are joined with whatever text surrounds them.
 */
package androidx.fragment.app.Cn

/**
 * Shared string constants.
 */
open class StringValues {
    companion object {
        @JvmField var uriPrefix: String = "URI:"
        @JvmField var mimetypeColumn: String = "mimetype"
        /**
         * Digits held as text, so comparing this with an int needs parsing first.
         */
        @JvmField var code8200: String = "8200"
        @JvmField var fragmentManagerTag: String = "FragmentManager"
        /**
         * Opens with a closing quote and a space, so it follows a quoted name.
         */
        @JvmField var inComponentMessage: String = "' in component "
        @JvmField var closingBrace: String = "}"
        @JvmField var bitsAndBytesMismatchMessage: String = "Number of bits and data bytes does not match"
        /**
         * Ends in a colon and a space, so the value follows it directly.
         */
        @JvmField var fetchViewFlagsFieldPrefix: String = "fetchViewFlagsField: "
        @JvmField var code4303: String = "4303"
        @JvmField var byteAlignIiMessage: String = "readExifSegment: Byte Align II"
        /**
         * Format pattern: String.format(pattern, 5, 3, "x") gives "(+5   ) [ 3] x", the first
         * number left-justified to width 4, the second right-justified to width 2.
         */
        @JvmField var offsetIndexFormat: String = "(+%-4d) [%2d] %s"
        @JvmField var calendarEventType: String = "CALENDAR_EVENT"
        @JvmField var countryCl: String = "CL"
        @JvmField var backtick: String = "`"
        @JvmField var finalStatePrefix: String = "mFinalState = "
        @JvmField var keyName: String = "key"
        /**
         * Starts with a comma and a space and ends in "=", so fields chain one after another, e.g.
         * ", borderCornerOffset=4".
         */
        @JvmField var borderCornerOffsetSeparator: String = ", borderCornerOffset="
        @JvmField var contentName: String = "content"
        @JvmField var bitsSizeMessage: String = "Bits size does not equal capacity"
        @JvmField var getDescriptorMethod: String = "getDescriptor"
        @JvmField var intType: String = "int"
        @JvmField var gravityName: String = "gravity"
        @JvmField var nullApiMessage: String = "Api must not be null"
        @JvmField var eapMethodPeap: String = "PEAP"
        /**
         * Starts with a space, so it continues the text placed before it.
         */
        @JvmField var notInFragmentManagerMessage: String = " that does not belong to this FragmentManager!"
        /**
         * One character long: the U+001E control character, not printable text.
         */
        @JvmField var recordSeparator: String = "\u001E"
        @JvmField var resolutionKey: String = "resolution"
        @JvmField var urlColumn: String = "url"
        @JvmField var thumbnailWidthTag: String = "ThumbnailImageWidth"
        @JvmField var unknownMethodTypeMessage: String = "Unknown method type."
        @JvmField var colonSeparator: String = ": "
        /**
         * Ends in a space so a number follows directly, e.g. "Index > length: 5".
         */
        @JvmField var indexPastLengthPrefix: String = "Index > length: "
        /**
         * String.format with this pattern and "X" gives "Unhandled exception X".
         */
        @JvmField var unhandledExceptionFormat: String = "Unhandled exception %s"
        @JvmField var apiDocumentationUrlKey: String = "api_documentation_url"
        @JvmField var fragmentPrefix: String = "Fragment "
        @JvmField var stateSavedSeparator: String = " mStateSaved="
        /**
         * Same text as fragmentManagerTag, but a separate field, so reassigning one leaves the other unchanged.
         */
        @JvmField var fragmentManagerName: String = "FragmentManager"
        @JvmField var sint32Type: String = "SINT32"
        @JvmField var countryIl: String = "IL"
        @JvmField var letterSpacingSeparator: String = ", letterSpacing="
        @JvmField var mapDelegateInterface: String = "com.google.android.gms.maps.internal.IGoogleMapDelegate"
        @JvmField var countryAe: String = "AE"
        @JvmField var lowLevel: String = "LOW"
        @JvmField var fromIndexPrefix: String = "fromIndex: "
        @JvmField var phoneKey: String = "phone"
        @JvmField var code8004: String = "8004"
        @JvmField var function2CastMessage: String = "null cannot be cast to non-null type kotlin.Function2<R of kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted, kotlin.coroutines.Continuation<T of kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted>, kotlin.Any?>"
        /**
         * Like borderCornerOffsetSeparator, it begins with ", " and ends with "=", and the value
         * comes after it.
         */
        @JvmField var touchYSeparator: String = ", touchY="
        @JvmField var databaseName: String = "galtarel.db"
        /**
         * The backslash keeps this the literal text "$key" instead of a string template.
         */
        @JvmField var dollarKey: String = "\$key"
    }
}
