package app.util;

import app.constants2.TypeAndTagNames;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.galtarel.R;

public abstract class DividerUtils {
    /**
     * The tag marks the badge so it is added only once and can be found again for removal.
     */
    private static final Object BADGE_TAG = TypeAndTagNames.dividerTag;

    /**
     * Adds the pro badge before the widget frame of a preference row, or removes it.
     */
    public static void toggleProBadge(View rowView, Context context, boolean enable) {
        // Removes only the first tagged view found, and only when its parent is a ViewGroup.
        if (!enable) {
            View badgeView = rowView.findViewWithTag(BADGE_TAG);
            if (badgeView != null) {
                ViewParent container = badgeView.getParent();
                if (container instanceof ViewGroup) {
                    ((ViewGroup) container).removeView(badgeView);
                    return;
                }
                return;
            }
            return;
        }
        // Only a horizontal LinearLayout that contains the widget frame gets a badge.
        if ((rowView instanceof LinearLayout) && rowView.findViewWithTag(BADGE_TAG) == null) {
            LinearLayout layout = (LinearLayout) rowView;
            View widget = rowView.findViewById(android.R.id.widget_frame);
            if (layout.getOrientation() == LinearLayout.HORIZONTAL && widget != null) {
                // Inserting at i moves the matched child to i+1, so the downward scan does not
                // meet it again.
                for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                    if (layout.getChildAt(i) == widget) {
                        ImageView badgeView = new ImageView(context);
                        badgeView.setTag(BADGE_TAG);
                        badgeView.setImageResource(R.drawable.ic_pro_badge);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        params.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.pro_badge_margin_start));
                        layout.addView(badgeView, i, params);
                    }
                }
            }
        }
    }
}
