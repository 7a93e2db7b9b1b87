package ui.labels;

public class osvGUQgdPoT {
    public static String CriEkukDctqEwFP="marked_for_delete = ?";
    public static String dNVtoVRqEGwe="format";
    public static String oZSXgtFwikSXa="null";
    public static String uIYQQwRNpgPA="{FORMAT}";
}
