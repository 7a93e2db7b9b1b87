package androidx.profileinstaller.TTSh;

public class QRzfPXwwHxbx {
    public static String PAx="TO";
    public static String UqxfNpx="IL";
    public static String eLPNtTPmk="https://";
    public static String idRudnY="\",\"Marketplace\":\"";
    public static String uGCwrYAUrjxNn="torch";
}
