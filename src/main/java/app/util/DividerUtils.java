package app.util;

import app.constants2.TypeAndTagNames;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DividerUtils {
    /**
     * The tag marks the divider so it is added only once and can be found again for removal.
     */
    private static final Object DIVIDER_TAG = TypeAndTagNames.dividerTag;

    public static void toggleDivider(View iconView, Context context, boolean enable) {
        // Removes only the first tagged view found, and only when its parent is a ViewGroup.
        if (!enable) {
            View dividerView = iconView.findViewWithTag(DIVIDER_TAG);
            if (dividerView != null) {
                ViewParent container = dividerView.getParent();
                if (container instanceof ViewGroup) {
                    ((ViewGroup) container).removeView(dividerView);
                    return;
                }
                return;
            }
            return;
        }
        // Only a horizontal LinearLayout that contains the view with that id gets a divider.
        if ((iconView instanceof LinearLayout) && iconView.findViewWithTag(DIVIDER_TAG) == null) {
            LinearLayout layout = (LinearLayout) iconView;
            View widget = iconView.findViewById(16908312);
            if (layout.getOrientation() == 0 && widget != null) {
                // Inserting at i moves the matched child to i+1, so the downward scan does not
                // meet it again.
                for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                    if (layout.getChildAt(i) == widget) {
                        ImageView dividerView2 = new ImageView(context);
                        dividerView2.setTag(DIVIDER_TAG);
                        dividerView2.setImageResource(2131231040);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        // Gravity 16 centers the divider vertically.
                        params.gravity = 16;
                        params.setMarginStart(context.getResources().getDimensionPixelSize(2131166038));
                        layout.addView(dividerView2, i, params);
                    }
                }
            }
        }
    }
}
