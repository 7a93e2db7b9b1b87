/*
 * Picks the preview size closest to a reference size by pairwise elimination. Each candidate is
 * scored once in SizeScore and compared with the current best in pickBetter. pickBetter ranks
 * landscape first, then a longest side within 1024..1920, then a closer aspect ratio, then a
 * longest side closer to the clamped target, then the larger size.
 */
package camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PreviewSizeChooser {
  /**
   * Always returns a ratio of at least 1, so 1920x1080 and 1080x1920 both give about 1.778.
   */
  private static float aspectRatio(float a, float b) {
    if (a > b) {
      return a / b;
    } else {
      return b / a;
    }
  }

  private static float aspectRatioOf(AspectOffset aspectOffset) {
    return aspectRatio(aspectOffset.width, aspectOffset.height);
  }

  static AspectOffset chooseBestSize(
      List<AspectOffset> sizes, int targetWidth, int targetHeight) {
    // An empty list is rejected because the first element seeds the comparison.
    if (sizes.isEmpty()) {
      throw new IllegalArgumentException("preview size list must not be null");
    }

    float targetRatio = aspectRatio(targetWidth, targetHeight);
    // Clamps the target's longest side into 1024..1920. A 640x480 target gives 1024, and 3840x2160
    // gives 1920.
    int targetMaxDimension = Math.max(Math.min(
        maxOfPair(targetWidth, targetHeight), 1920), 1024);

    Iterator<AspectOffset> it = sizes.iterator();
    // The winner of each pairwise comparison is kept as the best.
    SizeScore bestSizeScore = new SizeScore(it.next(), targetRatio, targetMaxDimension);
    while (it.hasNext()) {
      SizeScore candidateScore = new SizeScore(it.next(), targetRatio, targetMaxDimension);
      bestSizeScore = pickBetter(bestSizeScore, candidateScore);
    }
    return bestSizeScore.size;
  }

  /**
   * Converts each Camera.Size and uses the reference width and height as the target.
   */
  public static AspectOffset chooseFromCameraSizes(List<Camera.Size> sizes, AspectOffset reference) {
    List<AspectOffset> aspectSizes = new ArrayList<>(sizes.size());
    for (Camera.Size size : sizes) {
      aspectSizes.add(new AspectOffset(size.width, size.height));
    }
    return chooseBestSize(aspectSizes, reference.width, reference.height);
  }

  private static float absoluteDifference(float a, float b) {
    return Math.abs(a - b);
  }

  private static SizeScore pickBetter(SizeScore candidateA, SizeScore candidateB) {
    // Landscape (width >= height, square included) beats portrait before any other score is
    // checked.
    if (candidateB.size.width < candidateB.size.height
        && candidateA.size.width >= candidateA.size.height) {
      // prefer the landscape size
      return candidateA;
    } else if (candidateA.size.width < candidateA.size.height
        && candidateB.size.width >= candidateB.size.height) {
      return candidateB;
    }

    // Sizes whose longest side lies within 1024..1920 win over those outside it.
    boolean oneIsSizeOK =
        1024 <= candidateA.maxDimension
            && candidateA.maxDimension <= 1920;
    boolean twoIsSizeOK =
        1024 <= candidateB.maxDimension
            && candidateB.maxDimension <= 1920;
    if (oneIsSizeOK && !twoIsSizeOK) {
      return candidateA;
    } else if (twoIsSizeOK && !oneIsSizeOK) {
      return candidateB;
    } else if (oneIsSizeOK) {
      // Ratio differences within 0.001 of each other count as equal and fall through to the size
      // step. For a 1920x1080 target, 1280x720 (difference 0) beats 1024x768 (about 0.444).
      if ((candidateA.ratioDifference + 0.001F) < candidateB.ratioDifference) {
        return candidateA;
      } else if ((candidateB.ratioDifference + 0.001F) < candidateA.ratioDifference) {
        return candidateB;
      }
    }
    // oneIsSizeOK == twoIsSizeOK == false, or
    // oneIsSizeOK == twoIsSizeOK == true && both ratio differences are equal
    if ((candidateA.maxDimensionDifference + 0.001F) < candidateB.maxDimensionDifference) {
      return candidateA;
    } else if ((candidateB.maxDimensionDifference + 0.001F) < candidateA.maxDimensionDifference) {
      return candidateB;
    } else if (candidateA.size.width >= candidateB.size.width
        && candidateA.size.height >= candidateB.size.height) {
      // When the size differences also tie, A wins only if it is no smaller in either dimension.
      // For example, 1280x720 against 1280x960 picks B.
      return candidateA;
    }
    return candidateB;
  }

  private static int maxOfPair(int a, int b) {
    return a > b ? a : b;
  }

  private static int maxDimensionOf(AspectOffset size) {
    return maxOfPair(size.width, size.height);
  }

  /**
   * Computes each candidate's metrics once, so the current best is never rescored.
   */
  private static class SizeScore {
    private final AspectOffset size;
    private final int maxDimension;
    private final float ratioDifference;
    private final float maxDimensionDifference;

    SizeScore(AspectOffset size, float targetRatio, int targetMaxDimension) {
      this.size = size;
      this.maxDimension = maxDimensionOf(size);
      this.ratioDifference =
          absoluteDifference(targetRatio, aspectRatioOf(size));
      // Measured against the clamped target. For example, 1280x720 against a 1024 target gives
      // 256.
      this.maxDimensionDifference =
          absoluteDifference(targetMaxDimension, maxDimensionOf(size));
    }
  }
}
