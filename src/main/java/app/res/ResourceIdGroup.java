/*
 * Copies three integer resource IDs from the generated R class into constants once, when this
 * class is first initialized.
 */
package app.res;

import net.galtarel.R;

public abstract class ResourceIdGroup {

    public static final int idPrimary;
    public static final int idSecondary;
    public static final int idTertiary;

    static {
        idPrimary = R.integer.resource_int_primary;
        idSecondary = R.integer.resource_int_secondary;
        idTertiary = R.integer.resource_int_tertiary;
    }
}
