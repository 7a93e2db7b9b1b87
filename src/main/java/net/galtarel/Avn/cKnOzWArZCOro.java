package net.galtarel.Avn;

public class cKnOzWArZCOro {
    public static String MzEpygsWbcaeMdb="geo:";
    public static String QTOjRtAvpanEych="UTC";
}
