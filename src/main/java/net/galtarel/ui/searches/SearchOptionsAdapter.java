package net.galtarel.ui.searches;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import net.galtarel.R;

/**
 * Binds the label and url columns of a search option cursor to list rows. Column indices are
 * looked up whenever a cursor arrives, in the constructor or in swapCursor, so bindView can read
 * by index without a name lookup per row. Each inflated row keeps a view holder in its tag, so its
 * two text views are found once.
 */
class SearchOptionsAdapter extends CursorAdapter {

    private final LayoutInflater inflater;
    /**
     * Both stay 0 until a non-null cursor arrives; a cursor without the column gives -1.
     */
    private int labelIndex;
    private int urlIndex;

    /**
     * _id is included because CursorAdapter needs it for row ids.
     */
    static final String[] PROJECTION = new String[]{
            "_id",
            "label",
            "url"
    };

    SearchOptionsAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        updateColumnIndices(c);
        inflater = LayoutInflater.from(context);
    }

    private void updateColumnIndices(Cursor cursor) {
        if (cursor != null) {
            labelIndex = cursor.getColumnIndex("label");
            urlIndex = cursor.getColumnIndex("url");
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Indices are refreshed before super swaps, because the swap notifies the list and rows
        // may rebind right away with the new cursor.
        updateColumnIndices(cursor);
        return super.swapCursor(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_search_main, parent, false);
        // The holder stored as the tag is what bindView casts back, so every row must come from
        // this method.
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final String label = cursor.getString(labelIndex);
        final String url = cursor.getString(urlIndex);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.labelView.setText(label);
        holder.urlView.setText(url);
    }

    private static class ViewHolder {

        final TextView labelView;
        final TextView urlView;

        ViewHolder(View view) {
            labelView = view.findViewById(R.id.label);
            urlView = view.findViewById(R.id.url);
        }

    }

}
