package net.galtarel.ui.encode;

/**
 * Checked wrapper that carries another exception as its cause.
 */
class EncodeLoadException extends Exception {
    EncodeLoadException(Exception cause) {
        super(cause);
    }
}
