package net.galtarel.view.constants;

public class FfSzjnmUgek {
    public static String DmcoWVQco="yyyyMMdd";
    public static String GFmneybKIryZG="0";
    public static String epLo="continuous-picture";
}
