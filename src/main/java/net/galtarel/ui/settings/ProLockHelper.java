package net.galtarel.ui.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.galtarel.R;
import net.galtarel.ui.purchase.PurchaseActivity;

import j3.ThemeSetting;

/**
 * Marks the theme entry inside the open preference dialog as locked or unlocked. A runnable posted
 * to the current thread's handler looks up the dialog fragment by the tag the preference library
 * uses, searches its window for exactly one view whose text matches the theme string and styles
 * it. Any failure or missing match reposts the runnable, up to five times. Locking adds an end
 * lock icon and a touch listener that opens the purchase screen for the dark theme; unlocking
 * removes both.
 */
abstract class ProLockHelper {

    public static void markProLock(final SettingsFragment settingsFragment, final boolean isLocked) {
        // Bound to the calling thread's looper, so this must be called on a thread that has one,
        // such as the main thread.
        Handler handler = new Handler();
        // The preference dialog may not be shown yet, so the lookup is retried a few times.
        handler.post(new Runnable() {

            // Checked with post-decrement, so it reposts at 5, 4, 3, 2 and 1: six runs in all
            // before giving up.
            private int retriesLeft = 5;

            @Override
            public void run() {
                try {
                    // This tag is the one the preference fragment uses when it shows a preference
                    // dialog.
                    Fragment frag = settingsFragment.getFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
                    if (frag instanceof DialogFragment) {
                        View view = ((DialogFragment) frag).getDialog().getWindow().getDecorView();
                        ArrayList<View> outViews = new ArrayList<>(1);
                        view.findViewsWithText(outViews, settingsFragment.getString(R.string.settings_theme), View.FIND_VIEWS_WITH_TEXT);
                        // Zero matches or several mean the list is not ready or ambiguous, so the
                        // run falls through to a retry.
                        if (outViews.size() == 1) {
                            TextView textView = (TextView) outViews.get(0);
                            applyLockStyle(textView, isLocked);
                            return;
                        }
                    }
                } catch (Exception ignored) {
                }
                if (retriesLeft-- >= 1) {
                    handler.post(this);
                }
            }
        });
    }


    private static void applyLockStyle(final TextView view, boolean isLocked) {
        final Context context = view.getContext();
        // Relative order is start, top, end, bottom; only index 2, the end icon, is changed so any
        // other icons are kept.
        Drawable[] compoundDrawables = view.getCompoundDrawablesRelative();
        if (isLocked) {
            Drawable drawableEnd = ContextCompat.getDrawable(context, R.drawable.ic_lock_black_24dp);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], drawableEnd, compoundDrawables[3]);
            // Returning true consumes every touch, so the locked entry cannot be selected; the
            // purchase screen opens once per press, on ACTION_DOWN.
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PurchaseActivity.start(context, ThemeSetting.DARK_THEME);
                }
                return true;
            });
        } else {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
            // Removing the listener lets the entry be chosen normally again.
            view.setOnTouchListener(null);
        }
    }


}
