/*
 * Holds string literals used across the code: log and exception messages, an SQL fragment, date
 * patterns, field and view names, an intent category and short codes. The fields are public static
 * but not final, so an assignment to any one changes the value every reader sees, and none is a
 * compile-time constant.
 */
package app.vision.strings;

public class UiStrings {

    public static String SEARCHES_TEXT = "searches";
    public static String UNDECIDED_VALUE = "UNDECIDED";
    public static String TYPEFACE_IMPL_NAME = "TypefaceCompatApi24Impl";
    public static String OFFSET_TIME = "OffsetTime";
    public static String AT_INDEX_MESSAGE = " at index ";
    public static String GEO_URI_PREFIX = "geo:";
    public static String UNKNOWN_TYPE_MESSAGE = "Unknown type";
    public static String SKIP_IMAGE_BUTTON = "skipImageButton";
    public static String UNTHEMED_ENTRIES_FIELD = "mUnthemedEntries";
    public static String READ_ONLY_COLLECTION_MESSAGE = "Operation is not supported for read-only collection";
    public static String X_VALUE = "X";
    public static String SHOWS_DIALOG_MESSAGE = "mShowsDialog = false: ";
    /**
     * This is a SimpleDateFormat-style pattern with no separators and a trailing S for
     * milliseconds. datePattern below puts an underscore between date and time and has no
     * milliseconds.
     */
    public static String TIMESTAMP_FORMAT = "yyyyMMddHHmmssS";
    public static String SLASH = "/";
    public static String MU_CODE = "MU";
    public static String PAREN_SEPARATOR = ") : ";
    public static String BITS_PER_SAMPLE = "BitsPerSample";
    public static String MODEL = "Model";
    /**
     * The message ends at "=", so the crop size value is meant to be appended after it.
     */
    public static String INVALID_CROP_SIZE_MESSAGE = "Invalid crop size values. cropSize=";
    public static String GEORGIA = "GEORGIA";
    /**
     * This is the single control character U+001F, which can serve as a delimiter that ordinary
     * text seldom contains.
     */
    public static String UNIT_SEPARATOR = "\u001F";
    public static String THIS_PARAM_NAME = "<this>";
    public static String PDF417_ENCODE_MESSAGE = "Can only encode PDF_417, but got ";
    public static String CUSTOM_BACKGROUND_UNSUPPORTED_MESSAGE = "Setting a custom background is not supported.";
    public static String DASH = "-";
    public static String EMPTY = "";
    public static String OPENABLE_CATEGORY = "android.intent.category.OPENABLE";
    public static String RENDERER_INIT_FAILED_MESSAGE = "Failed to retrieve renderer type or log initialization.";
    /**
     * The statement ends inside an open single quote, so it becomes valid SQL only after a default
     * value and a closing quote are appended.
     */
    public static String ADD_FAVORITE_MARKED_AT_SQL = "ALTER TABLE scans ADD favorite_marked_at DATETIME NOT NULL DEFAULT '";
    public static String FM_CODE = "fm";
    public static String AZ_CODE = "AZ";
    public static String AUDIO_MANAGER_ERROR = "Couldn't get audio manager";
    public static String PANAMA = "PANAMA";
    public static String CLOSE_BRACE = "}";
    public static String AIC_CODE = "AIC";
    public static String CLASSES_TO_RESTORE_KEY = "classes_to_restore";
    public static String FRAGMENT_TAG_ERROR = "Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl";
    public static String ACTIVITY = "activity";
    public static String SPURIOUS_INTERRUPT_MESSAGE = "Ignoring spurious interrupt of CacheDispatcher thread; use quit() to terminate it";
    /**
     * The message states the accepted padding range: from 0 up to, but not including, 0.5.
     */
    public static String CROP_PADDING_ERROR = "Cannot set initial crop window padding value to a number < 0 or >= 0.5";
    public static String STATE_IS_PREFIX = "State is ";
    public static String PAGER = "pager";
    public static String INCOMPLETE_WRITE_MESSAGE = "Did not write as much data as expected.";
    public static String PERCENT_BRACKET = "%]";
    /**
     * THIS_LITERAL matches THIS_PARAM_NAME, and countryAz matches AZ_CODE. Changing one of a pair
     * leaves its twin unchanged.
     */
    public static String THIS_LITERAL = "<this>";
    public static String countryAz="AZ";
    public static String datePattern="yyyyMMdd_HHmmss";
}
