/*
 * Renders help grid items as a picture over a label. The base adapter receives the items and the
 * column count; this class only fills each cell view.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.galtarel.R;

import app.util.PagedRowAdapter;

/**
 * Shows grid items in rows of the given number of columns, each as a picture over its label.
 */
public class TipsAdapter extends PagedRowAdapter {
    public TipsAdapter(Context context, GridItem[] items, int columns) {
        super(context, items, columns);
    }

    @Override
    protected View bindView(Object obj, View view, ViewGroup viewGroup, LayoutInflater layoutInflater) {
        GridItem item = (GridItem) obj;
        // A recycled view is reused when one is given and a new one is inflated only otherwise.
        // Because of that, every property below is set on each bind, so nothing from a previous
        // item stays.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.grid_item, viewGroup, false);
        }
        ImageView image = view.findViewById(R.id.image);
        image.setImageDrawable(item.getDrawable(view.getContext()));
        image.setRotation(item.getRotation());
        // Resource id 0 clears the background, so a reused cell from an item that had one loses
        // it.
        image.setBackgroundResource(item.hasBackground() ? R.color.grid_item_background : 0);
        ((TextView) view.findViewById(R.id.text)).setText(item.getLabel());
        return view;
    }
}
