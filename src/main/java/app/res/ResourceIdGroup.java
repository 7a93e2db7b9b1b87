package app.res;

public abstract class ResourceIdGroup {

    public static final int idPrimary;
    public static final int idSecondary;
    public static final int idTertiary;

    static {
        // Assigned in a static block, so these are not compile-time constants and are not inlined.
        idPrimary = 2131361794;
        idSecondary = 2131361831;
        idTertiary = 2131361843;
    }
}
