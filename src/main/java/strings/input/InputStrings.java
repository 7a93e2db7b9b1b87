/*
 * Holds the Android intent extra key for a message subject.
 */
package strings.input;

public class InputStrings {
    public static String subjectKey="android.intent.extra.SUBJECT";
}
