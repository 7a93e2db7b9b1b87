/*
 * Two public static strings: the "geo:" URI scheme prefix and the UTC zone ID.
 */
package net.galtarel.Avn;

public class GeoAndTimeZoneStrings {
    public static String geoScheme="geo:";
    public static String utcZone="UTC";
}
