/*
 * Holds one reassignable static label string, "Compose Email".
 */
package emailtext.labels;

public class EmailLabels {
    public static String ACTION_NAME="Compose Email";
}
