/*
 * Holds a set of unrelated strings as public static fields: names, log tags, keys, message texts
 * and separators. The fields are not final, so any code in the process can assign new values to
 * them. Nothing in this class reads or changes them.
 */
package com.google.android.material.datepicker.JgDU;

public class NameAndMessageStrings {
  public static String elementName = "element";
  public static String putByteMethod = "putByte";
  public static String charType = "char";
  public static String eventName = "event";
  /**
   * Spaced on both sides, so it can join two words without adding spaces of its own.
   */
  public static String forSeparator = " for ";
  public static String playCoreTag = "PlayCore";
  public static String compatShadowMessage =
      "Compatibility shadow requested but can't be drawn for all operations in this shape.";
  public static String boolType = "BOOL";
  public static String speedAccuracyKey = "speedAccuracy";
  public static String dataMatrixFormat = "DATA_MATRIX";
  /**
   * Ends with ": ", so a value appended to it reads as "...we got: value".
   */
  public static String unexpectedValuePrefix = "should not happen but we got: ";
  public static String startName = "START";
  /**
   * Opens with ", " and closes with ": ", so it fits between earlier text and a value that
   * follows.
   */
  public static String logEventBytesSeparator = ", LogEventBytes: ";
  public static String exceptionsHolderVolatileName = "_exceptionsHolder$volatile";
  public static String instanceName = "instance";
  public static String putBooleanMethod = "putBoolean";
  public static String statePrefix = "STATE_";
  public static String chipTag = "Chip";
  public static String currentMonthKey = "CURRENT_MONTH_KEY";
  public static String atomicName = "ATOMIC";
  public static String model1QrLabel = "Model 1 QR";
  public static String thumbnailOrientationTag = "ThumbnailOrientation";
  public static String jpegSegmentIndicatorMessage = "Found JPEG segment indicator: ";
  public static String viewPagerInterpolatorMessage = "Failed to access the viewpager interpolator";
  public static String bitmapTempFileMessage =
      "Failed to write bitmap to temp file for image-cropper save instance state";
  public static String lessThanSymbol = "<";
  public static String complexColorTagMessage = ": unsupported complex color tag ";
  /**
   * Begins and ends with a space, so it can sit between two names joined around it.
   */
  public static String requiredButMissingMessage = " cannot be found but it is necessary for ";
  public static String addCallbackReceiverName = "$this$addCallback";
  public static String deliveredDataPrefix = "mDeliveredData=";
  public static String comma = ",";
  public static String contextName = "context";
  public static String menuPopupWindowTag = "MenuPopupWindow";
  public static String gmsClientTag = "GmsClient";
  public static String stackFromEndMessage =
      "GridLayoutManager does not support stack from end. Consider using reverse layout";
  /**
   * Opens with "; " and closes with ": ", so it fits between earlier text and a value that
   * follows.
   */
  public static String fieldRequiredSeparator = "; fieldRequired: ";
  public static String closeParenColon = "): ";
  /**
   * Same shape as fieldRequiredSeparator.
   */
  public static String expandedStateSeparator = "; expandedState: ";
}
