/*
 * Checked wrapper logged when applying focus and metering areas fails.
 */
package camera2;

class CameraPreviewException extends Exception {
    CameraPreviewException(Exception cause) {
        super(cause);
    }
}
