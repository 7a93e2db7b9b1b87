/*
 * Collects text shared across the app: log tags, pieces of log and exception messages, format
 * patterns, Android intent and permission names, column and key names, and two-letter country
 * codes. Many values are fragments that start or end with spaces or punctuation and read correctly
 * only when joined with other text. Nothing here formats or checks a value by itself.
 */
package com.google.android.material.drawable.FtS;

/**
 * Shared string constants. The fields are public, static and not final, so a reassignment anywhere
 * changes the value for every later reader.
 */
public class TagAndMessageStrings {
  public static String typefaceCompatTag = "TypefaceCompat";
  public static String transitionLayoutTag = "TransitionLayout";
  /**
   * Ends with "=#", so an appended value follows the sign directly with no space between.
   */
  public static String enterAnimPrefix = "enterAnim=#";
  public static String favoriteMarkedAtColumn = "favorite_marked_at";
  public static String appCompatDelegateTag = "AppCompatDelegate";
  public static String letterK = "k";
  public static String defaultBehaviorClassPrefix = "Default behavior class ";
  public static String readExternalStoragePermission = "android.permission.READ_EXTERNAL_STORAGE";
  public static String getContextPlaceholder = "getContext(...)";
  /**
   * The leading comma and both spaces belong to the value, because it sits between two other
   * pieces of text.
   */
  public static String tagSeparator = ", tag ";
  /**
   * Starts and ends with a space, so numbers on both sides stay apart when joined, as in "8" +
   * this + "4".
   */
  public static String corePoolSizeMessage = " should be greater than or equals to core pool size ";
  public static String readOnlyCollectionMessage = "Operation is not supported for read-only collection";
  public static String countryEg = "EG";
  public static String homeName = "HOME";
  /**
   * Format pattern that zero-pads a hex value to exactly 64 digits. For example, 255 gives 62
   * zeros followed by "ff".
   */
  public static String hex64Format = "%064x";
  public static String actionScrollUp = "ACTION_SCROLL_UP";
  public static String backInvokedDispatcherCall = "activity.getOnBackInvokedDispatcher()";
  public static String aztecFormat = "AZTEC";
  public static String stateSwitcherThreadName = "State Switcher Thread";
  public static String specialEffectsControllerPrefix = "SpecialEffectsController: ";
  public static String impersonationSeparator = ", impersonation=";
  public static String speedSeparator = ", spd=";
  /**
   * Begins with "px)", so the text before it must open the parenthesis and give the number: "(" +
   * "-3" + this gives "(-3px) is less or equal to (0px)".
   */
  public static String notPositiveSizeSuffix = "px) is less or equal to (0px)";
  public static String missingAnchorMessage = "MenuPopupHelper cannot be used without an anchor";
  public static String getContentAction = "android.intent.action.GET_CONTENT";
  public static String ifNoneMatchHeader = "If-None-Match";
  public static String countryCi = "CI";
  public static String countryIn = "IN";
  /**
   * The range stays open after "(0, ", so the appended text must give the upper bound and close
   * the parenthesis.
   */
  public static String baselineChildIndexMessage = "base aligned child index out of range (0, ";
  public static String activityName = "activity";
  public static String ssidKey = "ssid";
  public static String listName = "List";
  public static String contentChangedPrefix = "mContentChanged=";
  public static String textViewRetrieveMessage = "Failed to retrieve TextView#";
  public static String fragmentManagerPrefix = "mFragmentManager=";
  public static String photoUrlKey = "photoUrl";
  public static String dstOutMode = "DST_OUT";
  public static String unexpectedCaseMessage = "Unexpected case. Please report!";
  /**
   * Includes the leading space and the final period, so it ends a sentence after the text it
   * follows.
   */
  public static String toRemovingSuffix = " to REMOVING.";
  public static String nativeContentAdsRefreshTimeKey = "NATIVE_CONTENT_ADS_REFRESH_TIME_SECONDS";
  public static String doubleColon = "::";
  public static String nullClientSettingsMessage = "ClientSettings must not be null";
  public static String numberSignSeparator = " #";
  /**
   * A decimal point and six zeros, held as text and not as a number.
   */
  public static String sixZeroDecimals = ".000000";
  public static String underscore = "_";
  public static String defaultDispatcherName = "DefaultDispatcher";
  /**
   * Needs exactly three integer arguments, in this order. For example, 4, 10, 8 gives "Pos: 4,
   * limit: 10, len: 8".
   */
  public static String posLimitLenFormat = "Pos: %d, limit: %d, len: %d";
  public static String mapOptionsName = "MapOptions";
  public static String applicationDetailsSettingsAction = "android.settings.APPLICATION_DETAILS_SETTINGS";
  public static String countryMk = "MK";
  /**
   * The trailing newline is part of the value, so appended text starts on a new line.
   */
  public static String colonNewline = ":\n";
}
