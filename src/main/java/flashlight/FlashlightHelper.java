package flashlight;

/**
 * The torch the user asked for, kept for the whole process so that it survives page changes.
 */
public abstract class FlashlightHelper {
    private static boolean on;

    public static void toggle() {
        on = !on;
    }

    public static boolean isOn() {
        return on;
    }
}
