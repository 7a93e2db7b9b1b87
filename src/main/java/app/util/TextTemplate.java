/*
 * Fills placeholders in a template string with data from a ScanResult. expandPlaceholders walks
 * each match of the placeholder pattern and copies the text between matches verbatim. For each
 * match it appends a replacement chosen by the placeholder's exact text, and unrecognized matches
 * are kept as they were.
 */
package app.util;

import ui.labels.ColumnAndPlaceholderStrings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.parsing.ResultHandler;
import decode.ScanResult;
import app.formats.FormatConverter;
import net.galtarel.ui.main.eIsE.ProductTypeStrings;
import q2.DTc.TemplatePatterns;

public abstract class TextTemplate {

    /**
     * Every Java platform must support UTF-8, so the fallback to the raw value is not expected to
     * run.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String expandPlaceholders(String template, ScanResult scanResult) {

        Pattern pattern = Pattern.compile(TemplatePatterns.placeholderPattern);

        Matcher matcher = pattern.matcher(template);
        StringBuilder result = new StringBuilder();
        int position = 0;
        // find(position) resumes after the previous match, so inserted replacement text is never
        // scanned again.
        while (matcher.find(position)) {
            result.append(template.substring(position, matcher.start()));
            String placeholder = matcher.group();
            String replacement;
            // Both code placeholders insert the scanned text URL-encoded; for example, "a b&c"
            // becomes "a+b%26c".
            if ("{CODE}".equals(placeholder) || "{RAWCODE}".equals(placeholder)) {
                replacement = urlEncode(scanResult.getText());
            } else if (ColumnAndPlaceholderStrings.formatPlaceholder.equals(placeholder)) {
                replacement = urlEncode(FormatConverter.convert(scanResult.getFormat()).toString());
            } else if ("{META}".equals(placeholder)) {
                replacement = "null";
            } else if (ProductTypeStrings.typePlaceholder.equals(placeholder)) {
                // The type label is inserted without URL encoding, unlike the code and format
                // values.
                replacement = ResultHandler.parse(scanResult.getFormat(), scanResult.getText())
                        .getTypeLabel();
            } else {
                replacement = placeholder;
            }
            result.append(replacement);
            position = matcher.end();
        }
        result.append(template.substring(position));
        return result.toString();
    }
}
