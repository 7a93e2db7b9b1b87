/*
 * Unchecked wrapper that logs camera open failures under their own type.
 */
package camera;

class CameraOpenException extends RuntimeException {

  CameraOpenException(Exception e) {
    super(e);
  }
}
