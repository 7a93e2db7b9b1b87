/*
 * Holds a default value string and a two-letter country code.
 */
package vision.tags;

public class VisionTags {
    public static String DEFAULT_VALUE="";
    public static String countrySn="SN";
}
