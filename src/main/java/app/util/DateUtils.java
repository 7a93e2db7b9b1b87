/*
 * Converts between stored date strings and Date values, and formats dates for display. Stored
 * values use a fixed "yyyy-MM-dd HH:mm:ss" pattern in UTC, parsed and formatted through one lazily
 * built shared formatter. Display text uses a short date and time format that is cached for the
 * last locale seen.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.galtarel.MyApp;

public abstract class DateUtils {

    /**
     * Returned for stored dates that can't be parsed, and for SQL NULL.
     */
    public static final Date EPOCH_DATE = new Date(0L);

    /**
     * Created on first use by ensureIsoFormat, which formatIsoDate and parseIsoDate always call
     * before touching it.
     */
    private static SimpleDateFormat isoFormat = null;

    /**
     * Kept until the locale from LocaleUtils differs from displayLocale, so repeated calls in one
     * locale reuse the same formatter.
     */
    private static DateFormat displayFormat = null;
    private static Locale displayLocale = null;

    public static String formatIsoDate(Date date) {
        ensureIsoFormat();
        return isoFormat.format(date);
    }

    public static Date readDate(Cursor cursor, int columnIndex) {
        return parseIsoDate(cursor.getString(columnIndex));
    }

    private static Date parseIsoDate(String text) {
        // A null string, which is what getString returns for SQL NULL, maps to EPOCH_DATE without
        // touching the parser.
        if (text == null) {
            return EPOCH_DATE;
        }
        ensureIsoFormat();
        try {
            return isoFormat.parse(text);
        } catch (ParseException e) {
            // ignore invalid values, continue with date of zero
            MyApp.logException(new DateParseException(e));
            // A malformed value is logged, and the caller still gets a usable Date rather than an
            // exception.
            return EPOCH_DATE;
        }
    }

    public static String readLocalizedDate(Context context, Cursor cursor, int columnIndex) {
        return formatLocalizedDate(context, readDate(cursor, columnIndex));
    }

    private static void ensureIsoFormat() {
        if (isoFormat == null) {
            // A fixed US locale and UTC keep stored strings the same whatever the device language
            // or time zone.
            isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    public static String formatLocalizedDate(Context context, Date date) {
        Locale locale = LocaleUtils.getLocale(context);
        if (displayFormat == null || !locale.equals(displayLocale)) {
            displayFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
            displayLocale = locale;
        }
        return displayFormat.format(date);
    }
}
