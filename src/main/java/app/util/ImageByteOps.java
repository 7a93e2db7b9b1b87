/*
 * Rotates or inverts images that use one byte per pixel and are stored row-major in a width*height
 * array. dst must hold at least width*height bytes, and the rotated output has swapped dimensions.
 */
package app.util;

public abstract class ImageByteOps {
    public static void rotateClockwise(
            byte[] src,
            int dataWidth,
            int dataHeight,
            byte[] dst
    ) {
        for (int x = 0; x < dataWidth; x++) {
            for (int y = 0; y < dataHeight; y++) {
                // For example, with width 3 and height 2, src pixel (0,0) lands at index 1, which
                // is row 0, column 1 of the 2-wide result.
                dst[(x + 1) * dataHeight - y - 1] = src[y * dataWidth + x];
            }
        }
    }

    public static void rotateCounterclockwise(
            byte[] src,
            int dataWidth,
            int dataHeight,
            byte[] dst
    ) {
        for (int y = 0; y < dataHeight; y++) {
            for (int x = 0; x < dataWidth; x++) {
                dst[(dataWidth - x - 1) * dataHeight + y] = src[y * dataWidth + x];
            }
        }
    }

    public static void invertBytes(byte[] src, int dataWidth, int dataHeight, byte[] dst) {
        for (int i = 0; i < dataWidth * dataHeight; i++) {
            dst[i] = (byte) (255 - (src[i] & 255));
        }
    }
}
