/*
 * Wraps the exception that stops a detail record from being deleted and finished.
 */
package net.galtarel.ui.detail;

public class FinishWithDeleteFailedException extends Exception {
    public FinishWithDeleteFailedException(Exception e) {
        super(e);
    }
}
