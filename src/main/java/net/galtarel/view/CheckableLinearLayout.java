/*
 * Row layout that keeps a checked flag for the Checkable interface and shows it by painting a
 * themed highlight background when checked and a transparent one when unchecked.
 */
package net.galtarel.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import net.galtarel.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /**
     * Starts unchecked, but the constructor never paints, so the inflated background stays until
     * the first state change.
     */
    private boolean checked = false;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateBackgroundColor() {
        final Context context = getContext();
        final int backgroundColor = checked
                ? ContextCompat.getColor(context, R.color.checked_background)
                : Color.TRANSPARENT;
        setBackgroundColor(backgroundColor);
    }

    @Override
    public void toggle() {
        checked = !checked;
        updateBackgroundColor();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Equal values return early, so repeated calls cost nothing and leave the background
        // untouched.
        if (this.checked != checked) {
            this.checked = checked;
            updateBackgroundColor();
        }
    }
}
