/*
 * Turns a plain button into a two-state favorite toggle that flips on each click. Each change
 * swaps the background and the accessibility description, and notifies a CompoundButton listener.
 */
package net.galtarel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import net.galtarel.R;

public class FavoriteToggleButton extends androidx.appcompat.widget.AppCompatButton {
    private boolean checked;
    private CompoundButton.OnCheckedChangeListener listener;

    public FavoriteToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        updateAppearance();

        setOnClickListener(view -> setChecked(!isChecked()));
    }

    private void updateAppearance() {
        setBackgroundResource(checked ? R.drawable.round_button_favorite_active : R.drawable.round_button_favorite_inactive);

        int stringRes = checked ? R.string.remove_from_favorites : R.string.add_to_favorites;
        setContentDescription(getResources().getString(stringRes));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // The listener runs only on a real change and before the field updates, so isChecked()
        // still returns the old value inside the callback. It receives null as the button.
        if (listener != null && checked != this.checked) {
            listener.onCheckedChanged(null, checked);
        }

        this.checked = checked;

        // The appearance is refreshed even when the value did not change.
        updateAppearance();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
