/*
 * Checked exception that carries a JSON parsing failure as its cause.
 */
package net.galtarel.ui.help;

import org.json.JSONException;

public class HelpVideoUrlParseException extends Exception {
    public HelpVideoUrlParseException(JSONException jsonException) {
        super(jsonException);
    }
}
