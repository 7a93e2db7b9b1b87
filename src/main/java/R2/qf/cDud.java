package R2.qf;

public class cDud {
    public static String pVdsZua="_id";
    public static String zaJBLiD="intro";
}
