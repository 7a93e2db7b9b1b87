/*
 * Binds history cursor rows to the two-line activated list layout. Each row reads text, notes,
 * format and created_at by column name and combines them into a title line and a details line.
 */
package net.galtarel.ui.history;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import app.parsing.BarcodeFormat;
import app.util.DateUtils;
import app.util.StringUtils;

/**
 * One row per stored scan: the text, then its type and date, and the notes when there are any.
 */
class HistoryAdapter extends CursorAdapter
{
	HistoryAdapter(Context context, Cursor cursor, int flags)
	{
		super(context, cursor, flags);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// The "activated" variant shows the checked state while the list is in multi-choice mode.
		return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_2, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		// getColumnIndexOrThrow throws if the cursor lacks a column, so the cursor must include
		// text, notes, format and created_at. CursorAdapter also needs _id.
		String text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
		String notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
		// The stored integer is used as an index into BarcodeFormat.values(), so it depends on the
		// enum's declaration order. An out-of-range value throws.
		BarcodeFormat format = BarcodeFormat.values()[cursor.getInt(cursor.getColumnIndexOrThrow("format"))];
		// Example: a QR row gives "<format display name> · <localized date>".
		StringBuilder details = new StringBuilder(format.getDisplayName(context, text))
				.append(" · ").append(DateUtils.readLocalizedDate(context, cursor, cursor.getColumnIndexOrThrow("created_at")));
		// Notes go on a new line of the details text only when they are non-empty.
		if(StringUtils.isNotEmpty(notes))
		{
			details.append('\n').append(notes);
		}
		((TextView)view.findViewById(android.R.id.text1)).setText(text);
		((TextView)view.findViewById(android.R.id.text2)).setText(details);
	}
}
