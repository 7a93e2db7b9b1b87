/*
 * Wraps a context in a theme overlay declared through view attributes. wrapWithTheme reads the
 * materialThemeOverlay style resource. When one is found and not already applied, it wraps the
 * context in a ContextThemeWrapper using that overlay. It then layers any android:theme or app
 * theme attribute from the same attribute set over the overlay.
 */
package theme;

import net.galtarel.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeUtils {
    private static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    private static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    private static int readThemeResId(Context context, AttributeSet set) {
        TypedArray ta = context.obtainStyledAttributes(set, THEME_ATTRS);
        // TypedArray indices follow the order of THEME_ATTRS, so android:theme wins over the app
        // theme attribute; 0 means neither is set.
        int androidThemeId = ta.getResourceId(0, 0);
        int customThemeId = ta.getResourceId(1, 0);
        ta.recycle();
        if (androidThemeId != 0) {
            return androidThemeId;
        }
        return customThemeId;
    }

    private static int readStyleResId(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(set, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resId = ta.getResourceId(0, 0);
        // Recycled right after reading so the TypedArray can be reused.
        ta.recycle();
        return resId;
    }

    public static Context wrapWithTheme(Context baseContext, AttributeSet set, int defStyleAttr, int defStyleRes) {
        int appThemeId = readStyleResId(baseContext, set, defStyleAttr, defStyleRes);
        // A context already wrapped with the same overlay id is returned as is, which prevents
        // wrapping it twice.
        boolean alreadyApplied = (baseContext instanceof ContextThemeWrapper) && ((ContextThemeWrapper) baseContext).getThemeResId() == appThemeId;
        if (appThemeId == 0 || alreadyApplied) {
            return baseContext;
        }
        Context themedContext = new ContextThemeWrapper(baseContext, appThemeId);
        int resId = readThemeResId(baseContext, set);
        if (resId != 0) {
            // Applied with force set to true, so the view's theme attribute values replace those
            // of the overlay.
            themedContext.getTheme().applyStyle(resId, true);
        }
        return themedContext;
    }
}
