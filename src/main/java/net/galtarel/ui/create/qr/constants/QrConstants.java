/*
 * Holds one public static two-letter country code string; it is not final.
 */
package net.galtarel.ui.create.qr.constants;

public class QrConstants {
    public static String countryBn="BN";
}
