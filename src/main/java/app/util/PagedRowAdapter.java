/*
 * Shows a flat item array as rows with a fixed number of columns, one row per adapter position.
 * getItem slices out a row's items. getView builds a horizontal LinearLayout for a new row or
 * rebinds a recycled one. Item views sit between weighted spacers so the columns share the width
 * equally. A short last row is filled with invisible placeholders so its columns keep the same
 * widths.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Space;

import java.util.Collections;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class PagedRowAdapter extends BaseAdapter {
    private final int columns;
    private final LayoutInflater inflater;
    private final List items;

    /**
     * Called with a null view to create one, and with an existing child to rebind it. In the
     * rebind path the returned view is ignored, so the passed view must be filled in place.
     */
    protected abstract View bindView(Object obj, View view, ViewGroup viewGroup, LayoutInflater layoutInflater);

    public PagedRowAdapter(Context context, Object[] items, int columns) {
        this.inflater = LayoutInflater.from(context);
        this.items = Arrays.asList(items);
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // Ceiling division: 7 items in 3 columns give 3 rows. columns must be positive.
        return (this.items.size() + this.columns - 1) / this.columns;
    }

    @Override
    public List getItem(int position) {
        // Row 2 of 7 items in 3 columns spans 6 to 9, clipped to 7, so it holds one item.
        int start = this.columns * position;
        int end = this.columns * (position + 1);
        if (end > this.items.size()) {
            end = this.items.size();
        }
        return Collections.unmodifiableList(this.items.subList(start, end));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.inflater.getContext();
        List pageItems = getItem(position);
        // A recycled row is assumed to have the layout populateRow built, with the same column
        // count.
        if (convertView instanceof LinearLayout) {
            LinearLayout row = (LinearLayout) convertView;
            updateRow(row, pageItems, context);
            return row;
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        populateRow(row, pageItems, context);
        return row;
    }

    /**
     * Children alternate spacer, item, spacer. Item views sit at odd indices 1, 3 ... 2*columns-1,
     * and a row has 2*columns+1 children.
     */
    private void populateRow(LinearLayout row, List pageItems, Context context) {
        addSpacer(row, context);
        int index = 1;
        Iterator it = pageItems.iterator();
        while (it.hasNext()) {
            addItemView(it.next(), row, index);
            addSpacer(row, context);
            index += 2;
        }
        for (int i = index; i < this.columns * 2; i += 2) {
            // Placeholders are bound to the row's first item only to get a view of the same size,
            // and they stay invisible. getItem never returns an empty slice for a valid position,
            // so get(0) exists.
            addItemView(pageItems.get(0), row, i).setVisibility(View.INVISIBLE);
            addSpacer(row, context);
        }
    }

    private View addItemView(Object item, LinearLayout row, int position) {
        View view = bindView(item, null, row, this.inflater);
        row.addView(view, position);
        return view;
    }

    private void addSpacer(LinearLayout row, Context context) {
        Space spacer = new Space(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 gives every spacer an equal share of the leftover space.
        params.weight = 1.0f;
        row.addView(spacer, params);
    }

    private void updateRow(LinearLayout row, List pageItems, Context context) {
        int index = 1;
        Iterator it = pageItems.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            View eachView = row.getChildAt(index);
            bindView(item, eachView, row, this.inflater);
            eachView.setVisibility(View.VISIBLE);
            index += 2;
        }
        for (int i = index; i < this.columns * 2; i += 2) {
            // Hides the trailing columns that a previously fuller row left visible.
            row.getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }
}
