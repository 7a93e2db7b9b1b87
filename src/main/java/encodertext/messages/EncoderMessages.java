/*
 * Holds an error message prefix; the rejected format name goes after "got ".
 */
package encodertext.messages;

public class EncoderMessages {
    public static String FORMAT_ERROR_PREFIX="Can only encode PDF_417, but got ";
}
