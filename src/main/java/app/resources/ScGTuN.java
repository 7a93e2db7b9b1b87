package app.resources;

public class ScGTuN {
    public static String QCugb="auto";
}
