/*
 * Queries a cursor for a result handler and accepts a replacement cursor in its place.
 */
package net.galtarel.ui.detail;

import android.database.Cursor;

import app.parsing.ResultHandler;

public interface CursorSource {

    Cursor query(ResultHandler resultHandler);

    void swapCursor(Cursor cursor);
}
