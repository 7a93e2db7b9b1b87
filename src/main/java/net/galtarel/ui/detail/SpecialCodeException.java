/*
 * Wraps a JSON parsing failure from the special code configuration for logging.
 */
package net.galtarel.ui.detail;

import org.json.JSONException;

class SpecialCodeException extends Exception {
    SpecialCodeException(JSONException cause) {
        super(cause);
    }
}
