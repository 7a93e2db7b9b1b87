package net.galtarel.ui.scan;

import com.google.zxing.BarcodeFormat;

/**
 * What a scan found, for the scan time log.
 */
class ScanResultType
{
	final BarcodeFormat format;

	ScanResultType(BarcodeFormat format)
	{
		this.format = format;
	}
}
