/*
 * Unchecked wrapper logged when re-registering the frame callback fails.
 */
package camera2;

class CameraCallbackException extends RuntimeException {
    CameraCallbackException(Exception cause) {
        super(cause);
    }
}
