/*
 * Holds one reassignable static string, the volume name "external".
 */
package consts.media;

public class IntentExtras {
    public static String DOWNLOADS_VOLUME="external";
}
