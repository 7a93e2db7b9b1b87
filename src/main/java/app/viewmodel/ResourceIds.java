/*
 * Exposes the delete_results view id as a constant set once in a static initializer.
 */
package app.viewmodel;

import net.galtarel.R;

public abstract class ResourceIds {

    public static final int RESOURCE_ID;

    static {
        RESOURCE_ID = R.id.delete_results;
    }
}
