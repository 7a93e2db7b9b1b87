/*
 * Camera preview view that hands each frame to CameraPreview and drops any frame whose handling
 * throws ArrayIndexOutOfBoundsException.
 */
package net.galtarel.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

public class BarcodeScannerView extends CameraPreview {
    public BarcodeScannerView(Context context) {
        super(context);
    }

    public BarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only that exception is swallowed; any other still propagates to the caller.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            super.onPreviewFrame(data, camera);
        } catch (ArrayIndexOutOfBoundsException e) {
            // a frame that fails here is skipped
        }
    }
}
