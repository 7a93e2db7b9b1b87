package app.model;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentActivity;

import app.price.PriceCallback;

/**
 * An action offered for a scanned result: an icon and label in the list, performed on tap. A
 * primary action is drawn highlighted.
 */
public abstract class Action {

    private boolean primary;

    public abstract void perform(FragmentActivity activity);

    @DrawableRes
    public abstract int getIconResId();

    public abstract CharSequence getLabel(Context context);

    /** Name reported with the action event. */
    public abstract String getName();

    /** Second line under the label, null for none. */
    public CharSequence getDescription() {
        return null;
    }

    /** Loads a description that is not known yet; the callback is told when it has arrived. */
    public void loadProductName(PriceCallback callback) {
    }

    public boolean isPrimary() {
        return primary;
    }

    public Action setPrimary(boolean primary) {
        this.primary = primary;
        return this;
    }
}
