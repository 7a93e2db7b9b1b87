/*
 * Holds the intent extra key that flags a first-time launch.
 */
package z2.Ycys;

public class IntroExtras {
    public static String firstTimeLaunchExtra="firstTimeLaunch";
}
