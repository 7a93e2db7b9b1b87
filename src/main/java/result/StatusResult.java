/*
 * Interface for a result that exposes a Status object.
 */
package result;

import com.google.android.gms.common.api.Status;

public interface StatusResult {
    Status getStatus();
}
