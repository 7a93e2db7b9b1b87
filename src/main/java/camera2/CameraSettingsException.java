/*
 * Unchecked wrapper logged when switching the torch parameter fails.
 */
package camera2;

class CameraSettingsException extends RuntimeException {
    CameraSettingsException(Exception cause) {
        super(cause);
    }
}
