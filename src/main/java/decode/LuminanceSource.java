/*
 * Keeps one grayscale frame in four byte buffers (upright, rotated, inverted, rotated-inverted).
 * It fills one buffer from the caller's data and derives the others only on first request, tracked
 * by the validity flags. One static slot lets a single instance be reused: obtain takes it when
 * its buffer length matches, recycle puts it back. An instance must not be used after recycle,
 * since the next obtain may refill its buffers.
 */
package decode;

import app.util.ImageByteOps;

public class LuminanceSource {

    private final byte[] luminance;
    private final byte[] rotatedLuminance;
    private final byte[] invertedLuminance;
    private final byte[] rotatedInvertedLuminance;
    private boolean lumaValid, rotatedValid, invertedValid, rotatedInvertedValid;

    private int height;
    private int width;

    private static LuminanceSource cachedInstance;

    /**
     * All four buffers share one size, so any of them can hold the frame in either orientation.
     */
    private LuminanceSource(int size) {
        luminance = new byte[size];
        invertedLuminance = new byte[size];
        rotatedLuminance = new byte[size];
        rotatedInvertedLuminance = new byte[size];
    }

    public static LuminanceSource obtain(byte[] data, int width, int height, boolean rotated, int bufferSize) {
        LuminanceSource luminanceSource;
        // The cache slot is cleared so the same buffers are never handed to two callers. The
        // buffers hold bufferSize bytes, so a halved frame of the same crop reuses them too.
        if (cachedInstance != null && cachedInstance.luminance.length == bufferSize) {
            luminanceSource = cachedInstance;
            cachedInstance = null;
        } else {
            luminanceSource = new LuminanceSource(bufferSize);
        }

        luminanceSource.setData(data, width, height, rotated);
        return luminanceSource;
    }

    private void setData(byte[] data, int width, int height, boolean rotated) {
        if (rotated) {
            // Only width * height bytes are copied, so data must hold at least that many and
            // bufferSize must be no smaller.
            System.arraycopy(data, 0, rotatedLuminance, 0, width * height);
            lumaValid = false;
            rotatedValid = true;
            this.height = height;
            this.width = width;
        } else {
            System.arraycopy(data, 0, luminance, 0, width * height);
            lumaValid = true;
            rotatedValid = false;
            // Here the stored width and height are swapped relative to the arguments; getWidth and
            // getHeight report the stored values.
            this.height = width;
            this.width = height;
        }

        // The inverted buffers derive from the old frame, so both are marked stale.
        invertedValid = rotatedInvertedValid = false;
    }

    public byte[] getLuminance() {
        if (!lumaValid) {
            lumaValid = true;
            ImageByteOps.rotateClockwise(rotatedLuminance, width, height, luminance);
        }

        return luminance;
    }

    public int getWidth() {
        return width;
    }

    public byte[] getInverted() {
        if (!invertedValid) {
            invertedValid = true;
            ImageByteOps.invertBytes(getLuminance(), height, width, invertedLuminance);
        }

        return invertedLuminance;
    }

    public byte[] getRotated() {
        if (!rotatedValid) {
            rotatedValid = true;
            // Reads luminance directly; rotatedValid is false only after the unrotated branch of
            // setData, which left luminance valid.
            ImageByteOps.rotateCounterclockwise(luminance, height, width, rotatedLuminance);
        }

        return rotatedLuminance;
    }

    public byte[] getRotatedInverted() {
        if (!rotatedInvertedValid) {
            rotatedInvertedValid = true;
            // Goes through getRotated so that the rotated buffer exists before it is inverted.
            ImageByteOps.invertBytes(getRotated(), height, width, rotatedInvertedLuminance);
        }

        return rotatedInvertedLuminance;
    }

    public int getHeight() {
        return height;
    }

    public void recycle() {
        cachedInstance = this;
    }
}
