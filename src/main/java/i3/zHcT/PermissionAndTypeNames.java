/*
 * Three public static strings: a brace suffix, Android's fine-location permission name, and a
 * label.
 */
package i3.zHcT;

public class PermissionAndTypeNames {
    public static String closingBraceSuffix=" }";
    public static String fineLocationPermission="android.permission.ACCESS_FINE_LOCATION";
    public static String vinTypeLabel="VIN";
}
