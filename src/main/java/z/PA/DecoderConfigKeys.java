/*
 * Holds the key formats, under which decoder formats are stored.
 */
package z.PA;

public class DecoderConfigKeys {
    public static String formatsKey="formats";
}
