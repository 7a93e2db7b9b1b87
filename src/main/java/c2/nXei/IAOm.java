package c2.nXei;

public class IAOm {
    public static String jIWmk="KOI8-R";
    public static String qinrt="product_search_country";
}
