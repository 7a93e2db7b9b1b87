/*
 * Wraps a Status in a k_2 pending result created for the given client.
 */
package result;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.internal.BasePendingResult;

import w0.k_2;

import y0.o_2;

public abstract class PendingResults {
    public static PendingResult immediateResult(Status status, c_2 client) {
        o_2.i(status, "Result must not be null");
        // The status is passed to the new object's e method before the object is returned.
        BasePendingResult basePendingResult = new k_2(client);
        basePendingResult.e(status);
        return basePendingResult;
    }
}
