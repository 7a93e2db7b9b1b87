/*
 * Drives a legacy android.hardware.Camera for barcode scanning. open acquires the camera, its
 * parameters and its preview sizes. configure maps the scan region to a crop rect, applies
 * parameters, registers a one-shot frame callback and starts the preview. onPreviewFrame then
 * throttles frames, crops or halves the gray bytes in place, decodes them and passes results that
 * BarcodeHistory accepts to the ScanListener, re-registering the callback after every frame. In
 * auto or macro focus mode setTorch also starts a repeating autofocus cycle on a Handler, which
 * focusAt redirects and stopAutoFocus ends.
 */
package camera2;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;

import java.util.List;

import camera.AspectOffset;
import camera.CameraHelper;
import camera.CameraOrientation;
import camera.PreviewSizeChooser;

import decode.MultiDecoder;
import decode.ScanResult;

import net.galtarel.MyApp;

class CameraPreview2 implements Camera.PreviewCallback {
    /**
     * Filled by the constructor; its facing decides mirroring of the crop rect and of result
     * bounds.
     */
    private final Camera.CameraInfo cameraInfo;
    private final List supportedPreviewSizes;
    private Camera camera;
    private Camera.Parameters parameters;
    private InactivePreviewReporter inactiveReporter;
    /**
     * Counts decoded frames since configure: with frameInterval 2, even counts use the full crop
     * and odd counts use half resolution; with 1, every frame uses the full crop.
     */
    private int frameCount;
    private int frameInterval;
    /**
     * Degrees passed to configure; 180 and 270 mirror focus points, and 90 or 270 make the
     * decoder's frameOnly flag false.
     */
    private int orientation;
    private AspectOffset previewSize;
    /**
     * Crop rect in preview pixels, with even width and height after alignRect, so the 2x2
     * averaging never reads past it.
     */
    private int cropLeft;
    private int cropTop;
    private int cropRight;
    private int cropBottom;
    private MultiDecoder decoder;
    private ScanListener listener;
    private Handler handler;
    private Runnable focusRunnable;
    /**
     * Normalized tap point waiting for the focus cycle, which reads it once and clears it.
     */
    private PointF focusPoint;
    /**
     * Set by configure and cleared by stopPreview, so the focus-cycle calls do nothing after the
     * preview stops.
     */
    private String focusMode;
    /**
     * Timestamps for the 50 ms gap between processed frames and the 800 ms pause after an accepted
     * result.
     */
    private long lastFrameTime;
    private long lastDecodeTime;

    private CameraPreview2(MultiDecoder decoder, Camera camera, int id, Camera.Parameters params, List previewSizes) {
        this.cameraInfo = new Camera.CameraInfo();
        this.decoder = decoder;
        this.camera = camera;
        this.parameters = params;
        this.supportedPreviewSizes = previewSizes;
        // The front camera is treated as mirrored.
        CameraHelper.getCameraInfoSafe(id, this.cameraInfo);
    }

    private void notifyResult(ScanResult scanResult) {
        if (this.listener != null) {
            this.listener.onResult(scanResult);
        }
    }

    // Maps a normalized preview point to a camera focus area in the range -1000..1000;
    // for 180 and 270 degree orientations the point is mirrored first.
    private Camera.Area createFocusArea(float x, float y) {
        switch (this.orientation) {
            case 180:  // 180 degrees rotation
            case 270:  // 270 degrees rotation
                x = 1 - x;
                y = 1 - y;
                break;
        }
        // Example: for a 640x480 preview, point (0.5, 0.5) maps to (0, 0); x spans -200..200 and
        // the half height is 200*1.333 = 266.67, so y spans -267..267.
        float rangeSize = 200f;
        float aspectRatio = (float) this.previewSize.width / this.previewSize.height;
        // Rescales 0..1 into the camera's -1000..1000 area coordinates; the edges are clamped to
        // that range below.
        x = 2000f * x - 1000f;
        y = 2000f * y - 1000f;
        int left = Math.max(-1000, Math.round(x - rangeSize));
        int right = Math.min(1000, Math.round(x + rangeSize));
        float halfAreaHeight = rangeSize * aspectRatio;
        int top = Math.max(-1000, Math.round(y - halfAreaHeight));
        int bottom = Math.min(1000, Math.round(y + halfAreaHeight));
        return new Camera.Area(new Rect(left, top, right, bottom), 1000);
    }

    /**
     * With eachSide 2, as configure calls it, halfSide is 1 and an odd width moves left out by one
     * pixel: a rect from 10 to 111 becomes 9 to 111, width 102; even sizes stay as they are.
     */
    private static void alignRect(Rect r, int eachSide) {
        int halfSide = eachSide / 2;
        int deltaWidth = r.width() % eachSide;
        int deltaHeight = r.height() % eachSide;
        r.left -= deltaWidth / halfSide;
        r.right += deltaWidth - (deltaWidth / halfSide);
        r.top -= deltaHeight / halfSide;
        r.bottom += deltaHeight - (deltaHeight / halfSide);
    }

    private boolean isAutoFocusMode() {
        return "auto".equals(this.focusMode) || "macro".equals(this.focusMode);
    }

    /**
     * Returns null when the camera cannot be opened, or when reading its parameters or preview
     * sizes fails. In that case the camera and the decoder are released.
     */
    public static CameraPreview2 open(Context context, int id) {
        // Made before the camera, so every failure path below can release it.
        MultiDecoder decoder = new MultiDecoder(context);
        Camera camera = CameraHelper.openCamera(id);
        if (camera == null) {
            decoder.release();
            return null;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            if (previewSizes == null || previewSizes.isEmpty()) {
                // Thrown so that this case shares the catch that releases both the camera and the
                // decoder.
                throw new RuntimeException("no supported preview sizes");
            }
            return new CameraPreview2(decoder, camera, id, parameters, previewSizes);
        } catch (Exception e) {
            CameraHelper.releaseCamera(camera);
            decoder.release();
            return null;
        }
    }

    public AspectOffset chooseSize(AspectOffset screenAspect) {
        return PreviewSizeChooser.chooseFromCameraSizes(this.supportedPreviewSizes, screenAspect);
    }

    public void release() {
        if (this.camera != null) {
            CameraHelper.releaseCamera(this.camera);
            this.camera = null;
        }
        if (this.decoder != null) {
            this.decoder.release();
            this.decoder = null;
        }
    }

    void stopAutoFocus() {
        // The cycle is only started in these modes, so in any other mode there is nothing to
        // cancel.
        if (isAutoFocusMode()) {
            CameraHelper.cancelAutoFocus(this.camera);
            this.handler.removeCallbacks(this.focusRunnable);
            this.focusRunnable = null;
            // With handler null, an autofocus callback still in flight cannot reschedule the
            // cycle.
            this.handler = null;
        }
    }

    void focusAt(float x, float y) {
        // Acts only while a focus cycle exists; the pending delayed run is dropped and replaced by
        // an immediate one at the new point.
        if (this.handler != null && this.focusRunnable != null) {
            this.handler.removeCallbacks(this.focusRunnable);
            this.handler.post(() -> {
                // Checked again because stopAutoFocus may clear the cycle before this posted task
                // runs.
                if (this.focusRunnable != null) {
                    this.focusPoint = new PointF(x, y);
                    CameraHelper.cancelAutoFocus(this.camera);
                    this.focusRunnable.run();
                }
            });
        }
    }

    boolean isTorchOn() {
        return CameraHelper.supportsTorch(this.parameters);
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        long now = System.currentTimeMillis();
        // Example: 20 ms after the previous frame this sleeps 30 ms; an interrupt ends the sleep
        // early and restores the interrupt flag.
        if (now - this.lastFrameTime < 50) {
            try {
                Thread.sleep(50 - (now - this.lastFrameTime));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        this.lastFrameTime = System.currentTimeMillis();
        boolean frameOnly = true;
        try {
            // Frames within 800 ms of the last accepted result are not decoded, but they still
            // re-register the callback.
            if (now - this.lastDecodeTime > 800) {
                boolean fullSize = this.frameCount++ % this.frameInterval == 0;
                int previewWidth = this.previewSize.width;
                int outWidth = this.cropRight - this.cropLeft;
                int outHeight = this.cropBottom - this.cropTop;
                // Area of the full-resolution crop, taken before any halving and passed to the
                // decoder.
                int cropArea = outWidth * outHeight;
                if (fullSize) {
                    // Rows are packed to the start of the same buffer; the write index never
                    // passes the read index, so rows not yet copied stay intact.
                    int srcRowStart = (this.cropTop * previewWidth) + this.cropLeft;
                    int dstRowStart = 0;
                    for (int row = 0; row < outHeight; row++) {
                        System.arraycopy(data, srcRowStart, data, dstRowStart, outWidth);
                        dstRowStart += outWidth;
                        srcRowStart += previewWidth;
                    }
                } else {
                    // half resolution: each output pixel is the average of a 2x2 block
                    int outWidth2 = outWidth / 2;
                    int outHeight2 = outHeight / 2;
                    int graySum = 0;
                    int dstIndex2 = 0;
                    // Steps two rows and two columns at a time; output bytes land at the buffer
                    // start, behind the bytes still to be read.
                    for (int row = this.cropTop; row < this.cropBottom; row += 2) {
                        int left1 = this.cropLeft;
                        while (left1 < this.cropRight) {
                            int line1 = (row * previewWidth) + left1;
                            int line2 = ((row + 1) * previewWidth) + left1;
                            int gray = ((data[line1] & 255) + (data[line1 + 1] & 255) + (data[line2] & 255) + (data[line2 + 1] & 255)) / 4;
                            graySum += gray;
                            data[dstIndex2] = (byte) gray;
                            left1 += 2;
                            dstIndex2++;
                        }
                    }

                    if (this.listener != null) {
                        // Mean gray of the halved frame; for example, a 480x320 crop averages
                        // 240*160 = 38400 values.
                        this.listener.onBrightness(graySum / (outWidth2 * outHeight2));
                    }
                    outWidth = outWidth2;
                    outHeight = outHeight2;
                }
                if (this.orientation % 180 != 0) {
                    frameOnly = false;
                }
                ScanResult decodeResult = this.decoder.decodeBytes(data, outWidth, outHeight, frameOnly, cropArea);
                // A null result returns false; two-dimensional formats pass at once, and the
                // others pass only when they match one of the last two stored results.
                if (BarcodeHistory.checkDuplicate(decodeResult)) {
                    this.lastDecodeTime = System.currentTimeMillis();
                    // Bounds are transformed only for accepted results, using the orientation and
                    // front-camera mirroring.
                    decodeResult.transformBounds(this.orientation, this.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                    notifyResult(decodeResult);
                }
            }
        } catch (Exception e) {
            // a failed frame is skipped; the next one is still requested
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (Exception e2) {
                MyApp.logException(new CameraCallbackException(e2));
            }
            return;
        } catch (Throwable th) {
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (Exception e3) {
                MyApp.logException(new CameraCallbackException(e3));
            }
            throw th;
        }
        // The one-shot callback fires once, so registering again is what keeps frames arriving.
        try {
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e2) {
            MyApp.logException(new CameraCallbackException(e2));
        }
    }

    PreviewConfiguration configure(ScanListener listener, SurfaceInfo surfaceInfo, AspectOffset previewSize, RectF normalizedRect, int orientation) {
        this.listener = listener;
        this.previewSize = previewSize;
        // -1 marks unsupported zoom in the returned configuration.
        int maxZoom = this.parameters.isZoomSupported()
                ? this.parameters.getMaxZoom()
                : -1;
        Rect rect = PreviewRectCalculator.computeRect(this.previewSize.width, this.previewSize.height, this.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, normalizedRect, orientation);
        alignRect(rect, 2);
        this.cropLeft = rect.left;
        this.cropTop = rect.top;
        this.cropRight = rect.right;
        this.cropBottom = rect.bottom;
        // Example: a 480x320 crop has a longest side of 480, at least 384, so frames alternate
        // between full and half resolution; a 320x240 crop is decoded at full size every frame.
        this.frameInterval = Math.max(rect.width(), rect.height()) >= 384
                ? 2
                : 1;
        this.frameCount = 0;
        this.orientation = orientation;
        int displayOrientation = CameraOrientation.getDisplayOrientation(orientation, this.cameraInfo);
        List supportedFocusModes = CameraHelper.getSupportedFocusModes(this.parameters);

        try {
            this.parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
            this.focusMode = CameraHelper.chooseFocusMode(this.parameters, supportedFocusModes);
            this.camera.setParameters(this.parameters);
        } catch (Exception e) {
            try {
                this.parameters = this.camera.getParameters();
            } catch (Exception re) {
            }
            this.parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
            try {
                this.camera.setParameters(this.parameters);
            } catch (Exception e2) {
                this.inactiveReporter = new InactivePreviewReporter(e2);
            }
        }
        try {
            this.camera.setDisplayOrientation(displayOrientation);
            this.camera.setPreviewDisplay(surfaceInfo.getSurfaceHolder());
            this.camera.setOneShotPreviewCallback(this);
            this.camera.startPreview();
        } catch (Exception e) {
            // Keeps the earlier parameters failure if there was one.
            if (this.inactiveReporter == null) {
                this.inactiveReporter = new InactivePreviewReporter(e);
            }
        }
        return new PreviewConfiguration(maxZoom, this.previewSize, surfaceInfo.getSize(), this.focusMode, this.supportedPreviewSizes, supportedFocusModes);
    }

    void stopPreview() {
        // The reporter logs only if the preview stayed inactive for over 200 ms, and it is dropped
        // either way.
        if (this.inactiveReporter != null) {
            this.inactiveReporter.report();
            this.inactiveReporter = null;
        }
        try {
            this.camera.setOneShotPreviewCallback(null);
        } catch (Exception e) {
        }
        try {
            this.camera.stopPreview();
        } catch (Exception e2) {
        }
        this.listener = null;
        // Clearing focusMode makes isAutoFocusMode false, so a later stopAutoFocus does nothing.
        this.focusMode = null;
    }

    void setTorch(boolean torch) {
        if (this.camera != null) {
            try {
                // Reads fresh parameters from the camera instead of the cached field, and logs
                // rather than throws on failure.
                Camera.Parameters parameters = this.camera.getParameters();
                CameraHelper.setTorch(parameters, torch);
                this.camera.setParameters(parameters);
            } catch (Exception e) {
                MyApp.logException(new CameraSettingsException(e));
            }
        }
        if (isAutoFocusMode()) {
            // The Handler uses the calling thread's Looper, so setTorch must run on a thread that
            // has one.
            this.handler = new Handler();
            this.focusRunnable = new Runnable() {
                private void scheduleNext() {
                    if (CameraPreview2.this.handler != null) {
                        CameraPreview2.this.handler.postDelayed(this, 500);
                    }
                }

                public void run() {
                    Camera.Area focusArea;
                    Camera.Parameters parameters;
                    try {
                        PointF focusPoint = CameraPreview2.this.focusPoint;
                        // Consumed so a tap point is used for one cycle only; later cycles pass a
                        // null area.
                        CameraPreview2.this.focusPoint = null;
                        focusArea = focusPoint != null ? CameraPreview2.this.createFocusArea(focusPoint.x, focusPoint.y) : null;
                        parameters = CameraPreview2.this.camera.getParameters();
                        CameraHelper.setMeteringArea(parameters, focusArea);
                        CameraHelper.setFocusArea(parameters, focusArea);
                        CameraPreview2.this.camera.setParameters(parameters);
                    } catch (Exception e) {
                        // A focus-area failure is logged and autofocus still runs; the cycle skips
                        // to rescheduling only if the logging itself throws.
                        try {
                            MyApp.logException(new CameraPreviewException(e));
                        } catch (Exception e2) {
                            scheduleNext();
                            return;
                        }
                    }
                    try {
                        // Whether or not focusing succeeds, the next cycle is queued 500 ms after
                        // autofocus completes.
                        CameraPreview2.this.camera.autoFocus((success, camera) -> {
                            scheduleNext();
                        });
                    } catch (Exception autoFocusException) {
                        scheduleNext();
                    }
                }
            };
            this.focusRunnable.run();
        }
    }

    void setZoom(int zoom) {
        try {
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setZoom(zoom);
            this.camera.setParameters(parameters);
        } catch (Exception e) {
            MyApp.logException(new CameraZoomException(e));
        }
    }
}
