package net.galtarel.ui.main.eIsE;

public class QyFDeKdP {
    public static String NzyoZExISBQ="Product";
    public static String WFX="{TYPE}";
}
