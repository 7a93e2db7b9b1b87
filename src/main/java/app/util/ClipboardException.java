/*
 * Checked exception that wraps a cause; ClipboardUtils logs clipboard write failures in it.
 */
package app.util;

class ClipboardException extends Exception {

    ClipboardException(Exception e) {
        super(e);
    }

}
