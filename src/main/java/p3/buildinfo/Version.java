/*
 * Holds the build's version summary as a public static string.
 */
package p3.buildinfo;

public class Version {
    public static String SUMMARY="3.2.6-P";
}
