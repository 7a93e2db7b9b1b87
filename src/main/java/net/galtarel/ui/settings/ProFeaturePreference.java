package net.galtarel.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import net.galtarel.ui.purchase.PurchaseActivity;

import app.util.DividerUtils;

import j3.ThemeSetting;

import prompts.AdEligibility;

/**
 * A switch preference that can lock itself behind a pro purchase. Each bind keeps the row view,
 * redraws the lock state and registers for shared preference changes; a change to the key of the
 * subclass's feature redraws it again, and detaching unregisters. While locked, a pro badge is
 * shown and a click sets the switch to the subclass's showsProBadge value and opens the purchase
 * screen; when unlocked, the badge is hidden and the click listener removed.
 */
public abstract class ProFeaturePreference extends SwitchPreference implements SettingsPrefs.PrefsChangeListener {

    /**
     * Null until the first bind; refreshLockState does nothing before then.
     */
    private View itemView;

    public ProFeaturePreference(Context context) {
        super(context);
    }

    public ProFeaturePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    protected abstract ThemeSetting getProFeature();

    protected abstract boolean showsProBadge();

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        itemView = holder.itemView;
        refreshLockState();
        // Registration repeats on every bind; shared preferences keeps listeners as keys of a weak
        // map, so the same instance is held only once.
        SettingsPrefs.registerListener(getContext(), this);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        SettingsPrefs.unregisterListener(getContext(), this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only changes to this feature's key trigger a redraw.
        if (getProFeature().matchesKey(key)) {
            refreshLockState();
        }
    }

    private void refreshLockState() {
        if (itemView == null) {
            return;
        }
        final Context context = itemView.getContext();

        // Locked only when both checks hold; either one false leaves the switch usable and
        // unbadged.
        boolean isLocked = AdEligibility.isEligible(context) && getProFeature().isLocked(context);
        if (isLocked) {
            DividerUtils.toggleProBadge(itemView, context, true);
            setOnPreferenceClickListener(preference -> {
                // The switch's own toggle has already run when this listener is called, so
                // setChecked overrides it with the subclass value.
                setChecked(showsProBadge());
                PurchaseActivity.start(context, getProFeature());
                // Returning false lets the click go on to the preference tree's normal handling.
                return false;
            });
        } else {
            DividerUtils.toggleProBadge(itemView, context, false);
            // Clearing the listener restores plain toggling once the feature is unlocked.
            setOnPreferenceClickListener(null);
        }
    }

}
