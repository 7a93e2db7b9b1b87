package app.constants2;

public class twfvRS {
    public static String idlex="sms";
    public static String qYo="divider";
}
