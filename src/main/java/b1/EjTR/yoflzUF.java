package b1.EjTR;

public class yoflzUF {
    public static String JrTccAEsl="1";
}
