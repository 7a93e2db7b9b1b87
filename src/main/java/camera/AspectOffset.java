package camera;

/**
 * A width and height in pixels. It serves as a size (screen, surface, preview) and as the extra
 * size that a surface needs to keep the preview's aspect ratio, split evenly between both sides.
 */
public class AspectOffset {
  public final int width;
  public final int height;

  public AspectOffset(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int leftOffset() {
    return width / 2;
  }

  public int rightOffset() {
    return width - width / 2;
  }

  public int topOffset() {
    return height / 2;
  }

  public int bottomOffset() {
    return height - height / 2;
  }

  /**
   * True when no extra size is needed.
   */
  public boolean isZero() {
    return width == 0 && height == 0;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AspectOffset)) return false;
    AspectOffset that = (AspectOffset) o;
    return width == that.width && height == that.height;
  }

  @Override
  public int hashCode() {
    return 31 * width + height;
  }
}
