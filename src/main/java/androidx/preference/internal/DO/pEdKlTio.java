package androidx.preference.internal.DO;

public class pEdKlTio {
    public static String FjJYXKaJf="extra.ShowToast";
    public static String NCBYIYMAovk="http";
    public static String cHQb="url";
    public static String dpiVRcuZOdLnqn="extra.Metadata";
    public static String fURrNueifhM="";
}
