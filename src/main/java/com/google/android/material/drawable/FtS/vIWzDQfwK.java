package com.google.android.material.drawable.FtS;

/**
 * Shared string constants. The fields are public, static and not final, so a reassignment anywhere
 * changes the value for every later reader.
 */
public class vIWzDQfwK {
  public static String AHvvGlvqWaMJO = "TypefaceCompat";
  public static String AtBVbtfT = "TransitionLayout";
  public static String AuBW = "enterAnim=#";
  public static String BNHOWCzB = "favorite_marked_at";
  public static String DIiG = "AppCompatDelegate";
  public static String DJiHo = "k";
  public static String EnDkThCOxhz = "Default behavior class ";
  public static String EnElQAV = "android.permission.READ_EXTERNAL_STORAGE";
  public static String ErT = "getContext(...)";
  public static String FHNoyitFS = ", tag ";
  public static String FIH = " should be greater than or equals to core pool size ";
  public static String HdLGZQOmAxyxlE = "Operation is not supported for read-only collection";
  public static String Imnu = "EG";
  public static String JLIjvjSoPKZ = "HOME";
  /**
   * Format pattern that zero-pads a hex value to exactly 64 digits. For example, 255 gives 62
   * zeros followed by "ff".
   */
  public static String JTHAA = "%064x";
  public static String LIpQEukGozBXDKS = "ACTION_SCROLL_UP";
  public static String LLkwgUp = "activity.getOnBackInvokedDispatcher()";
  public static String MSLdGWpIgK = "AZTEC";
  public static String OhOauFq = "State Switcher Thread";
  public static String PLorDVWyPLF = "SpecialEffectsController: ";
  public static String RlclrQKCRni = ", impersonation=";
  public static String RuIkpaCPsPWrxuh = ", spd=";
  public static String SWEYAFJ = "px) is less or equal to (0px)";
  public static String UbChmramn = "MenuPopupHelper cannot be used without an anchor";
  public static String VTCqHURXAyAe = "android.intent.action.GET_CONTENT";
  public static String VuHNPO = "If-None-Match";
  public static String WLoDcPuFQTWc = "CI";
  public static String XfTAznkCbZDY = "IN";
  public static String YpJjO = "base aligned child index out of range (0, ";
  public static String ZkOSIc = "activity";
  public static String bSSevQxxoadUBVk = "ssid";
  public static String cObKUkZidS = "List";
  public static String ccOTGw = "mContentChanged=";
  public static String clICaGnesWTIJP = "Failed to retrieve TextView#";
  public static String ejVHDXbHh = "mFragmentManager=";
  public static String ezTCpGcHhI = "photoUrl";
  public static String gVOctGWQtwIWr = "DST_OUT";
  public static String hXN = "Unexpected case. Please report!";
  public static String haVMwAZq = " to REMOVING.";
  public static String huuHDL = "NATIVE_CONTENT_ADS_REFRESH_TIME_SECONDS";
  public static String iSQFNXYoMGLG = "::";
  public static String iSshlpcFIqyvE = "ClientSettings must not be null";
  public static String kZDBlEnAGz = " #";
  public static String mETqTWyB = ".000000";
  public static String mdMLYxVKiWSJrH = "_";
  public static String nsMfsNeGgUo = "DefaultDispatcher";
  /**
   * Needs exactly three integer arguments, in this order. For example, 4, 10, 8 gives "Pos: 4,
   * limit: 10, len: 8".
   */
  public static String uVCjfDTvFWgq = "Pos: %d, limit: %d, len: %d";
  public static String vMM = "MapOptions";
  public static String vbliEzBrq = "android.settings.APPLICATION_DETAILS_SETTINGS";
  public static String xMUhAoesTBji = "MK";
  /**
   * The trailing newline is part of the value, so appended text starts on a new line.
   */
  public static String yFFZPJCJ = ":\n";
}
