/*
 * Defines a settings preference that gets its click behaviour from a SupportClickListener, built
 * from the preference itself and the context passed to its constructor.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class SupportPreference extends Preference {

    public SupportPreference(Context context) {
        super(context);
        initClickListener(context);
    }

    /**
     * Each constructor calls this after super, so the listener is attached to a fully built
     * preference whichever inflation path is used.
     */
    private void initClickListener(Context context) {
        setOnPreferenceClickListener(new SupportClickListener(this, context));
    }

    public SupportPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener(context);
    }

    public SupportPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickListener(context);
    }

}
