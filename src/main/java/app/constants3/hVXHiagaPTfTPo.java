package app.constants3;

public class hVXHiagaPTfTPo {
    public static String RDmhKijoq="date";
    public static String wrbLteqEmkBWq=" ]";
}
