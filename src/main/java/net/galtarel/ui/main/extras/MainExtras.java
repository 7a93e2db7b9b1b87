package net.galtarel.ui.main.extras;

public class MainExtras {
    public static String countryKm="KM";
}
