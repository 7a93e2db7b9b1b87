package net.galtarel.strings;

public class AppStrings {
    public static String column="format";
}
