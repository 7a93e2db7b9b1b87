package com.google.android.material.datepicker.JgDU;

/**
 * Shared string constants. Every field is public, static and not final, so any code can reassign
 * one at runtime and all later readers see the new value.
 */
public class HlwStSFXSbLAS {
  public static String BpANEFNXQeavxjH = "element";
  public static String FRQdozp = "putByte";
  public static String FdJhqKUKBcbl = "char";
  public static String IxsJMTuAbb = "event";
  /**
   * Fragments like this one carry their own leading or trailing spaces or punctuation because they
   * are joined to other text. Trimming them would run the joined words together.
   */
  public static String LPFTWWHKw = " for ";
  public static String NDJ = "PlayCore";
  public static String NSHUmhyS =
      "Compatibility shadow requested but can't be drawn for all operations in this shape.";
  public static String OGAKLISvEyT = "BOOL";
  public static String OJjJRNi = "speedAccuracy";
  public static String SGluNrSzdIKMM = "DATA_MATRIX";
  /**
   * Ends with a colon and a space so that an appended value reads as a separate word.
   */
  public static String SbJAuBzZJPNZ = "should not happen but we got: ";
  public static String TrAz = "START";
  public static String UFWRNsxt = ", LogEventBytes: ";
  public static String WzTuF = "_exceptionsHolder$volatile";
  public static String YhhPsZTF = "instance";
  public static String YusEpBvnLBbHSPI = "putBoolean";
  public static String aNdxRvtC = "STATE_";
  public static String cCuyJnitvnLwfEW = "Chip";
  public static String cprXppg = "CURRENT_MONTH_KEY";
  public static String eAG = "ATOMIC";
  public static String fEJKCdkWE = "Model 1 QR";
  public static String gTbbrYSq = "ThumbnailOrientation";
  public static String huorJvhXQMZ = "Found JPEG segment indicator: ";
  public static String nIgwPSwtfcoEJWi = "Failed to access the viewpager interpolator";
  public static String nKH =
      "Failed to write bitmap to temp file for image-cropper save instance state";
  public static String nhmSnsOs = "<";
  public static String uJFZfzJ = ": unsupported complex color tag ";
  public static String uSFrlgN = " cannot be found but it is necessary for ";
  public static String uTJdLvlKHvpPqz = "$this$addCallback";
  public static String vMCAnw = "mDeliveredData=";
  public static String veG = ",";
  public static String vtEOyddQPsQBm = "context";
  public static String wLETHAi = "MenuPopupWindow";
  public static String xGQcJFB = "GmsClient";
  public static String yMXV =
      "GridLayoutManager does not support stack from end. Consider using reverse layout";
  public static String zCOejIVxceZ = "; fieldRequired: ";
  public static String zRAJjuVXbFlzlg = "): ";
  public static String FLaxFlFAMbxM = "; expandedState: ";
}
