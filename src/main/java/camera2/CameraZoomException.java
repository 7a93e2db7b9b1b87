/*
 * Unchecked wrapper logged when applying a zoom level fails.
 */
package camera2;

class CameraZoomException extends RuntimeException {
    CameraZoomException(Exception cause) {
        super(cause);
    }
}
