package androidx.vectordrawable.graphics.drawable.JNEc;

public class IXEdpIxyXFELl {
    public static String mtFmFsrqykISW="default";
    public static String HNgDQrEpHGm="superState must not be null";
    public static String KZVjPbueazxa="NL";
    public static String KcgucWqL="intro";
    public static String pYXnzpgymbP="pattern";
}
