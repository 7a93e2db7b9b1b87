/*
 * Unchecked wrapper that logs camera release failures under their own type.
 */
package camera;

class CameraReleaseException extends RuntimeException {
  CameraReleaseException(Exception e) {
    super(e);
  }
}
