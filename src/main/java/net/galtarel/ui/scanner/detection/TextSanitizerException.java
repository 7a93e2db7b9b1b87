package net.galtarel.ui.scanner.detection;

/**
 * Indicates a failure during the text sanitization process.
 */
public class TextSanitizerException extends Exception {

    public TextSanitizerException(Exception cause) {
        // Wraps the underlying failure as the cause, so its stack trace is kept.
        super(cause);
    }
}
