package app.res;

public abstract class ResourceIdHolder {

    public static final int resourceId;

    static {
        // Assigned in a static block, so this is not a compile-time constant and is not inlined.
        resourceId = 2131755010;
    }
}
