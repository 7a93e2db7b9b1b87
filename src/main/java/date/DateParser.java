package date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the creation date of an imported history row from its two CSV columns, the day
 * "yyyy-MM-dd" and the time "HH:mm:ss", both in UTC like the stored created_at.
 */
public abstract class DateParser {

    /** Returns null when a part is missing or unreadable. */
    public static Date parse(String day, String time) {
        if (day == null || time == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(day + " " + time);
        } catch (ParseException e) {
            return null;
        }
    }
}
