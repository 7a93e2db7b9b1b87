/*
 * Shows a camera preview in a SurfaceView under a viewfinder and decodes frames with ZXing until a
 * code is found. startCamera and surfaceCreated each start the preview only once the other has
 * happened, so either may come first. Frames arrive through a one-shot callback that is armed
 * again only after a failed decode, so at most one frame is decoded at a time and decoding stops
 * after the first result goes to the handler. stopCamera disarms the callback, stops the preview
 * and releases the camera.
 */
package net.galtarel.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.util.ResourceFlag;
import b.a.a.a.k;
import camera.CameraHelper;
import net.galtarel.MyApp;
import net.galtarel.ui.scan.DemoViewFinderView;

/**
 * Shows the camera preview under a viewfinder and decodes preview frames one at a time until a
 * code is found, which goes to the result handler. The preview starts once both the camera and
 * the preview surface are there.
 */
public class CameraPreview extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private final SurfaceView surfaceView;
    /**
     * One reader serves all frames; it keeps the format hints from setFormats and is reset after
     * each frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private ResultHandler resultHandler;
    private Camera camera;
    /**
     * Read once in startCamera; every frame is interpreted with these dimensions.
     */
    private Camera.Size previewSize;
    private boolean surfaceReady;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
        // Added after the surface, so the viewfinder draws on top of the preview.
        View viewFinder = ResourceFlag.IS_DEMO.isEnabled(context) ? new DemoViewFinderView(context) : new k(context);
        addView(viewFinder);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limits decoding to the given formats; without this call the reader uses its own
        // defaults.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera(Camera camera) {
        this.camera = camera;
        previewSize = camera.getParameters().getPreviewSize();
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            // A failed display attach is only logged; the callback is armed and the preview
            // started anyway.
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            MyApp.logException(e);
        }
        // Armed before starting, so the first frame is caught.
        camera.setOneShotPreviewCallback(this);
        camera.startPreview();
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            CameraHelper.releaseCamera(camera);
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * Turns the torch on or off; does nothing without a camera or a torch.
     */
    public void setFlash(boolean on) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        if (CameraHelper.setTorch(parameters, on)) {
            camera.setParameters(parameters);
        }
    }

    public boolean getFlash() {
        return camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame that comes with no handler or after stopCamera returns without arming the
        // callback again, so scanning stays stopped until the preview is started anew.
        if (resultHandler == null || this.camera == null) return;
        Result result = null;
        try {
            // The crop is the whole frame: left and top 0, full width and height, and no
            // horizontal flip.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height, 0, 0,
                    previewSize.width, previewSize.height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Reset in finally so reader state from this frame never carries into the next,
            // whether decoding succeeded or threw.
            reader.reset();
        }
        if (result != null) {
            resultHandler.handleResult(result);
        } else {
            // Armed again only on failure; after a result no more frames are decoded.
            camera.setOneShotPreviewCallback(this);
        }
    }
}
