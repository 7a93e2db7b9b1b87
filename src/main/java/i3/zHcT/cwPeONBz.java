package i3.zHcT;

public class cwPeONBz {
    public static String dfXjl=" }";
    public static String eBKhwmfeMwPXs="android.permission.ACCESS_FINE_LOCATION";
    public static String vVoBvsvJwt="VIN";
}
