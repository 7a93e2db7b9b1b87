/*
 * Holds the string "1" in a reassignable static field for shared use.
 */
package b1.EjTR;

public class FlagValues {
    public static String trueFlag="1";
}
