/*
 * Receives accepted results, a no-result signal, preview size, mean frame brightness and torch
 * state.
 */
package camera2;

import camera.AspectOffset;

import decode.ScanResult;

public interface ScanListener {
    void onResult(ScanResult result);

    void onNoResult();

    void onPreviewSize(AspectOffset previewSize);

    void onBrightness(int brightness);

    void onTorchState(boolean torchOn);
}
