/*
 * Boolean switches backed by bool resources, so each value comes from the resource set of the
 * context that isEnabled is given.
 */
package app.util;

import android.content.Context;

import net.galtarel.R;

public enum ResourceFlag {

    ADS_ENABLED(R.bool.has_ads),
    IS_DEMO(R.bool.is_demo);

    private final int resourceId;

    ResourceFlag(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isEnabled(Context context) {
        return context.getResources().getBoolean(resourceId);
    }
}
