/*
 * Three content filters, each carrying a string resource for its label. A filter is picked by its
 * position, and getLabels returns the labels in that same order, so label i maps back to
 * fromIndex(i).
 */
package app.parsing;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import net.galtarel.R;

// order is important, as we are using the ordinals!
public enum ContentFilter {

    PRODUCTS(R.string.input_filter_products),

    PRODUCTS_AND_TEXT(R.string.input_filter_products_and_text),

    ALL(R.string.input_filter_all);

    public final int labelRes;

    ContentFilter(@StringRes int labelRes) {
        this.labelRes = labelRes;
    }

    public static ContentFilter fromIndex(int index) {
        // Indexes values() by ordinal, so an index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return ContentFilter.values()[index];
    }

    public static String[] getLabels(@NonNull Context context) {
        String[] strings = new String[ContentFilter.values().length];
        for (int i = 0; i < values().length; i++) {
            strings[i] = context.getString(values()[i].labelRes);
        }
        return strings;
    }
}
