package camera2;

import decode.ScanResult;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the last couple of one-dimensional barcode results.
 * Such a result is only accepted once a recent result with the same format and text confirms it.
 */
abstract class BarcodeHistory {
    /**
     * Static, so the history is shared by every caller. It holds at most two results.
     */
    private static ArrayList recentResults;

    /**
     * @param newScanResult the newly read result
     * @return true if the new result should be accepted
     */
    static boolean checkDuplicate(ScanResult newScanResult) {
        // A null result is never accepted and leaves the history unchanged.
        if (newScanResult == null) {
            return false;
        }
        if (recentResults == null) {
            recentResults = new ArrayList(2);
        }
        switch (newScanResult.getFormat()) {
            case AZTEC:
            case DATA_MATRIX:
            case MAXICODE:
            case PDF_417:
            case QR_CODE:
                // multi-dimensional barcodes can generally accept a first reading immediately
                recentResults.clear();
                return true;

            default:
                if (!recentResults.isEmpty()) {
                    Iterator it = recentResults.iterator();
                    while (it.hasNext()) {
                        ScanResult result = (ScanResult) it.next();
                        // Format and text must both match. Only results kept since the last
                        // acceptance can confirm a new one.
                        if (result.getFormat().equals(newScanResult.getFormat())
                                && result.getText().equals(newScanResult.getText())) {
                            // confirmed - accept the result immediately
                            recentResults.clear();
                            return true;
                        }
                    }
                }
                // the new result is not confirmed by our history
                // extend the history and remove old entries
                if (recentResults.size() >= 2) {
                    // With history [A, B], an unconfirmed C gives [B, C], so only the two latest
                    // readings can confirm the next one.
                    recentResults.remove(0);
                }
                recentResults.add(newScanResult);
                return false;
        }
    }
}
