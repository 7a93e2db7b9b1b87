/*
 * A button that shows one of three icon and text-color pairs, chosen from its enabled state and a
 * flashlight flag; it redraws only when setEnabled or setFlashLightOn actually changes a value.
 */
package net.galtarel.ui.scanner;

import android.content.Context;
import android.util.AttributeSet;

import net.galtarel.R;

/**
 * A button that displays the current flashlight state.
 */
public class FlashlightButton extends HighlightButton {

    public FlashlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The disabled state takes priority over the flag, so a disabled button shows the unavailable
     * look even while flashLightOn is true; the icon goes in the top compound-drawable slot.
     */
    private void updateIconAndColor() {
        int iconResId;
        int colorResId;
        if (!isEnabled()) {
            iconResId = R.drawable.ic_flash_unavailable;
            colorResId = R.color.button_flash_unavailable;
        } else if (flashLightOn) {
            iconResId = R.drawable.ic_flash_on;
            colorResId = R.color.button_flash_on;
        } else {
            iconResId = R.drawable.ic_flash_off;
            colorResId = R.color.button_flash_off;
        }
        setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        setTextColor(getResources().getColor(colorResId));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Repeated calls with the same value are ignored, so the icon and color are not rebuilt on
        // every call.
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
            updateIconAndColor();
        }
    }

    private boolean flashLightOn;

    public void setFlashLightOn(boolean flashLightOn) {
        if (this.flashLightOn != flashLightOn) {
            this.flashLightOn = flashLightOn;
            updateIconAndColor();
        }
    }
}
