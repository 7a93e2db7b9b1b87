/*
 * Binds support items to rows of the support_item layout. ArrayAdapter inflates or reuses each row
 * and fills text1 from the item, then getView overwrites every view with the item's own fields.
 * isEnabled reports disabled items as not enabled, so the list ignores their clicks.
 */
package net.galtarel.ui.support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teacapps.barcodescanner.pro.R;

/**
 * Rows of the support screen: icon on its background, title, summary, an optional extra line and
 * the mark of a done row.
 */
class SupportItemAdapter extends ArrayAdapter<SupportItem> {
    SupportItemAdapter(Activity activity, SupportItem[] items) {
        super(activity, R.layout.support_item, R.id.text1, items);
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass may hand back a recycled row, so every view below is set again, in both
        // directions, so that nothing stale from another item stays visible.
        View view = super.getView(position, convertView, parent);
        SupportItem item = getItem(position);
        ImageView icon = view.findViewById(R.id.image);
        icon.setImageResource(item.icon);
        icon.setBackgroundResource(item.iconBackground);
        ((TextView) view.findViewById(R.id.text1)).setText(item.title);
        setOptionalText(view.findViewById(R.id.text2), item.summary);
        setOptionalText(view.findViewById(R.id.text), item.extra);
        view.findViewById(R.id.done).setVisibility(item.done ? View.VISIBLE : View.GONE);
        return view;
    }

    private static void setOptionalText(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the line, so a row without summary or extra takes no space.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
