/*
 * Checked exception that only wraps a java.text.ParseException as its cause.
 */
package app.util;

import java.text.ParseException;

class DateParseException extends Exception {
    DateParseException(ParseException cause) {
        super(cause);
    }
}
