/*
 * Exposes one plurals resource ID from R as a static constant.
 */
package app.res;

import net.galtarel.R;

public abstract class ResourceIdHolder {

    public static final int resourceId;

    static {
        resourceId = R.plurals.entries_count;
    }
}
