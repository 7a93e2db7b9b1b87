/*
 * Unchecked wrapper logged when a preview stays inactive over 200 ms.
 */
package camera2;

class InactivePreviewException extends RuntimeException {
    InactivePreviewException(Exception cause) {
        super(cause);
    }
}
