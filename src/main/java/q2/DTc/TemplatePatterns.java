/*
 * Holds a regex matching upper-case placeholders in braces, such as {FORMAT}.
 */
package q2.DTc;

public class TemplatePatterns {
    public static String placeholderPattern="\\{[A-Z]+\\}";
}
