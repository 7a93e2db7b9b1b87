package net.galtarel.ui.main.extras;

public class MainExtras {
    public static String DELETE_ID="delete_id";
    public static String REGION_CODE="KM";
}
