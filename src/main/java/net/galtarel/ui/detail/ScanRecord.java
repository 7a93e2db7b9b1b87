/*
 * Holds one scan history row after loading: its stored fields, the content parsed from its format
 * and text, and the primary search actions built from matching search options. All fields are
 * final and set only by the constructor.
 */
package net.galtarel.ui.detail;

import app.parsing.BarcodeFormat;
import app.parsing.ResultHandler;

import android.content.Context;

import java.util.Date;

import app.model.Action;

public class ScanRecord {

    private final long id;
    private final Date createdAt;
    private final BarcodeFormat format;
    private final String text;
    private final ResultHandler data;
    private final String metadata;
    private final String notes;
    /**
     * Equal to DateUtils.EPOCH_DATE when the record is not a favorite.
     */
    private final Date favoriteMarkedAt;
    /**
     * Primary search actions, which the adapter lists before the content's own actions.
     */
    private final Action[] actions;

    public ScanRecord(long id, Date createdAt, BarcodeFormat format, String text, ResultHandler data,
                      String metadata, String notes, Date favoriteMarkedAt, Action[] actions) {
        this.id = id;
        this.createdAt = createdAt;
        this.format = format;
        this.text = text;
        this.data = data;
        this.metadata = metadata;
        this.notes = notes;
        this.favoriteMarkedAt = favoriteMarkedAt;
        this.actions = actions;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getFavoriteMarkedAt() {
        return favoriteMarkedAt;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public long getId() {
        return id;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getNotes() {
        return notes;
    }

    public Action[] getActions() {
        return actions;
    }

    /**
     * Returns the notes when they are non-empty, and otherwise the string for the content type's
     * title resource; notes must not be null.
     */
    public String getTitle(Context context) {
        return getNotes().isEmpty() ? context.getString(getData().getTitleRes()) : getNotes();
    }

    public String getText() {
        return text;
    }

    public ResultHandler getData() {
        return data;
    }
}
