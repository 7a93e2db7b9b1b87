package P.PRcO;

public class OyjW {
    public static String jWuvVlImzkdV="x";
    public static String kntl="{app_version}";
}
