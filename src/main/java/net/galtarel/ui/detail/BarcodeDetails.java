/*
 * Immutable record of one stored scan that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: row id, date,
 * format, contents, type, description. Both enums travel as ordinals, so the constant order of
 * BarcodeFormat and ContentType must be the same on both sides.
 */
package net.galtarel.ui.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.parsing.BarcodeFormat;
import net.galtarel.barcode.ContentType;

public class BarcodeDetails implements Parcelable {
	private final long rowId;
	private final Date date;
	private final BarcodeFormat format;
	private final String contents;
	private final ContentType type;
	private final String description;

	public BarcodeDetails(long rowId, Date date, BarcodeFormat format, String contents, ContentType type, String description) {
		this.rowId = rowId;
		this.date = date;
		this.format = format;
		this.contents = contents;
		this.type = type;
		this.description = description;
	}

	BarcodeDetails(Parcel input) {
		rowId = input.readLong();
		// The date travels as epoch milliseconds, the value getTime wrote.
		date = new Date(input.readLong());
		// Indexes values() with the ordinal written by writeToParcel; a changed constant order
		// maps to a different format.
		format = BarcodeFormat.values()[input.readInt()];
		contents = input.readString();
		type = ContentType.values()[input.readInt()];
		description = input.readString();
	}

	public long getRowId() {
		return rowId;
	}

	public Date getDate() {
		return date;
	}

	public BarcodeFormat getFormat() {
		return format;
	}

	public String getContents() {
		return contents;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ContentType getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public void writeToParcel(Parcel output, int flags) {
		output.writeLong(rowId);
		// date must be non-null here, since getTime is called on it.
		output.writeLong(date.getTime());
		output.writeInt(format.ordinal());
		output.writeString(contents);
		output.writeInt(type.ordinal());
		output.writeString(description);
	}

	/**
	 * Android reads this static field to rebuild instances from a Parcel.
	 */
	public static final Creator<BarcodeDetails> CREATOR = new BarcodeDetailsCreator();
}
