package K.KHs;

public class YylMLNXdTeuONO {
    public static String ZAJp="{code}";
}
