package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import net.galtarel.R;

/**
 * List adapter for a menu of actions: one row per action with its icon and title. Rows are read
 * through getItem, so a subclass that maps positions to other actions shows the mapped rows.
 */
public class ActionMenu extends BaseAdapter {
    private final Context context;
    private final List<Action> actions;

    public ActionMenu(Context context, List<Action> actions) {
        this.context = context;
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Action getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_action, parent, false);
        Action action = getItem(position);
        ImageView icon = view.findViewById(R.id.action_icon);
        icon.setImageResource(action.iconRes);
        if (action.colorRes != 0) {
            icon.setColorFilter(ContextCompat.getColor(context, action.colorRes));
        } else {
            icon.clearColorFilter();
        }
        ((TextView) view.findViewById(R.id.action_title)).setText(action.title);
        view.findViewById(R.id.action_subtitle).setVisibility(View.GONE);
        return view;
    }

    /** One menu entry: icon, title, optional icon colour and what a click runs. */
    public static class Action {
        private final int iconRes;
        private final String title;
        private final int colorRes;
        private final Runnable runnable;

        public Action(int iconRes, String title, Runnable runnable) {
            this(iconRes, title, 0, runnable);
        }

        public Action(int iconRes, String title, int colorRes, Runnable runnable) {
            this.iconRes = iconRes;
            this.title = title;
            this.colorRes = colorRes;
            this.runnable = runnable;
        }

        public Runnable getRunnable() {
            return runnable;
        }
    }
}
