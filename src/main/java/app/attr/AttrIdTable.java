/*
 * Exposes the RoundImageView styleable array; final fixes the reference, not the elements.
 */
package app.attr;

import net.galtarel.R;

public abstract class AttrIdTable {
    public static final int[] RES_ID_ARRAY = R.styleable.RoundImageView;
}
