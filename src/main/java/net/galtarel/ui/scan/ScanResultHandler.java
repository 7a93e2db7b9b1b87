package net.galtarel.ui.scan;

import com.google.zxing.Result;

import net.galtarel.view.CameraPreview;

/**
 * Ends the scan timing with the found code's format and hands the code to the screen.
 */
class ScanResultHandler implements CameraPreview.ResultHandler
{
	private final ScanActivity activity;

	ScanResultHandler(ScanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleResult(Result result)
	{
		ScanActivity.finishScanTiming(activity, new ScanResultType(result.getBarcodeFormat()));
		ScanActivity.deliverResult(activity, result);
	}
}
