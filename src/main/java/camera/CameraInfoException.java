/*
 * Unchecked wrapper that logs camera-info lookup failures under their own type.
 */
package camera;

class CameraInfoException extends RuntimeException {

  CameraInfoException(Exception e) {
    super(e);
  }
}
