/*
 * Builds a calendar event (a VEVENT text block) from a form with a summary, an all-day switch,
 * start and end date and time, a location and a description. The date and time fields are filled
 * only through DatePickerFragment and TimePickerFragment, which call back onDatePicked and
 * onTimePicked. Those callbacks write the text in short locale formats, and submit parses that
 * same text back with the same formatter instances. submit checks the required fields and turns
 * the dates into either compact dates (all-day) or UTC date-times. It rejects a reversed range,
 * then passes the block to EncodeCreateActivity.
 */
package net.galtarel.ui.create.event;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import base.BaseActivity;

import java.util.TimeZone;
import java.util.Objects;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.galtarel.R;
import net.galtarel.Avn.GeoAndTimeZoneStrings;
import net.galtarel.ui.detail.MessageDialog;
import net.galtarel.ui.encode.EncodeCreateActivity;
import net.galtarel.view.constants.DateAndFocusStrings;

public class CreateEventActivity extends BaseActivity implements
        DatePickerFragment.DatePickListener, TimePickerFragment.TimePickListener {

    /**
     * The same instance formats the text in onDatePicked and parses it in parseDate, so whatever
     * the picker writes round-trips.
     */
    private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    private static final DateFormat compactDateFormat =
            new SimpleDateFormat(DateAndFocusStrings.dateFormatPattern, Locale.US);
    private static final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    /**
     * Minutes are followed by a literal 00Z, so seconds are always written as zero and the value
     * is marked as UTC; a local 14:30 in a UTC+2 zone is written with T123000Z.
     */
    private static final DateFormat utcDateTimeFormat =
            new SimpleDateFormat("yyyyMMdd'T'HHmm'00Z'", Locale.US);

    {
        // This instance initializer runs each time an activity is constructed and sets the zone on
        // the shared static formatter, which always happens before submit can use it.
        utcDateTimeFormat.setTimeZone(TimeZone.getTimeZone(GeoAndTimeZoneStrings.utcZone));
    }

    private EditText summaryField;
    private SwitchCompat allDaySwitch;
    private TextView startDateView, startTimeView, endDateView, endTimeView;
    private TextView locationView, descriptionView;

    private static String getText(TextView view) {
        CharSequence value = view.getText();
        // A null value becomes an empty string, so callers can test with isEmpty.
        return value == null ? "" : value.toString().trim();
    }

    /**
     * Empty values are left out entirely, so blank optional fields produce no line. Backslashes,
     * semicolons, commas and line breaks are escaped, so a value stays on its one line.
     */
    private void appendProperty(StringBuilder sb, String key, String value) {
        if (value.isEmpty()) return;
        // Backslashes are doubled first, so the backslashes added for ';', ',' and line breaks are
        // not doubled again; a,b;c becomes a\,b\;c.
        value = value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
        sb.append(key).append(':').append(value).append('\n');
    }

    private boolean validateRequired(TextView... fields) {
        boolean valid = true;
        for (TextView field : fields) {
            // Every field is checked instead of stopping at the first gap, so all empty fields
            // show their error at once.
            if (getText(field).isEmpty()) {
                field.setError(getString(R.string.text_required_error));
                valid = false;
            }
        }
        return valid;
    }

    private Date parseDate(TextView view) {
        try {
            // A null return is handled by each caller in its own way: formatDateTime throws
            // through requireNonNull, while formatDate falls back to the current date.
            return dateFormat.parse(view.getText().toString());
        } catch (ParseException e) {
            return null;
        }
    }

    private Date parseTime(TextView view) {
        try {
            return timeFormat.parse(view.getText().toString());
        } catch (ParseException e) {
            return null;
        }
    }

    private String formatDateTime(TextView dateView, TextView timeView) {
        Calendar calendar = Calendar.getInstance();
        // validateRequired only proves the text is non-empty; text written by the pickers parses,
        // and anything else ends in a NullPointerException here. The parsed date has midnight as
        // its time, and only the hour and minute from the time field are copied onto it before it
        // is formatted in UTC.
        calendar.setTime(Objects.requireNonNull(parseDate(dateView)));
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(Objects.requireNonNull(parseTime(timeView)));
        calendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
        return utcDateTimeFormat.format(calendar.getTime());
    }

    private String formatDate(TextView dateView) {
        Date date = parseDate(dateView);
        if (date == null) {
            // An all-day date that cannot be parsed becomes today's date instead of failing.
            date = new Date();
        }
        return compactDateFormat.format(date);
    }

    public static void start(Context context) {
        launch(context, CreateEventActivity.class);
    }

    private void submit() {
        String summary, location, startDate, endDate, description;
        boolean allDay = allDaySwitch.isChecked();

        // The time fields are required only when the event is not all-day, which matches the
        // switch hiding them.
        if (!validateRequired(allDay ? new TextView[]{summaryField, startDateView, endDateView}
                                     : new TextView[]{summaryField, startDateView, endDateView, startTimeView, endTimeView})) {
            return;
        }

        summary = getText(summaryField);
        location = getText(locationView);
        description = getText(descriptionView);

        StringBuilder eventString = new StringBuilder();
        eventString.append("BEGIN:VEVENT\n");
        appendProperty(eventString, "SUMMARY", summary);

        String startTag, endTag;
        if (allDay) {
            startDate = formatDate(startDateView);
            endDate = formatDate(endDateView);
            startTag = "DTSTART;VALUE=DATE";
            endTag = "DTEND;VALUE=DATE";
        } else {
            startDate = formatDateTime(startDateView, startTimeView);
            endDate = formatDateTime(endDateView, endTimeView);
            startTag = "DTSTART";
            endTag = "DTEND";
        }
        // The UTC form is fixed width and starts with the year, so string order equals time order;
        // the all-day form is compared the same way. Equal start and end values pass.
        if (startDate.compareTo(endDate) > 0) {
            MessageDialog.newInstance(R.string.dialog_error_reverse_date_range).show(this);
            return;
        }
        appendProperty(eventString, startTag, startDate);
        appendProperty(eventString, endTag, endDate);
        appendProperty(eventString, "LOCATION", location);
        appendProperty(eventString, "DESCRIPTION", description);
        // Summary is required, so SUMMARY is always present; appendProperty leaves out LOCATION
        // and DESCRIPTION when they are blank.
        eventString.append("END:VEVENT\n");
        EncodeCreateActivity.startWithText(this, eventString.toString(), null);
    }

    @Override
    public void onTimePicked(int which, Date date) {
        // Any id other than START_TIME updates the end field; clearing the error removes a marker
        // left by validateRequired.
        TextView timeView = which == TimePickerFragment.START_TIME ? startTimeView : endTimeView;
        timeView.setText(timeFormat.format(date));
        timeView.setError(null);
    }

    @Override
    public void onDatePicked(int which, Date date) {
        TextView dateView = which == DatePickerFragment.START_DATE ? startDateView : endDateView;
        dateView.setText(dateFormat.format(date));
        dateView.setError(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        summaryField = findViewById(R.id.event_summary_value);
        allDaySwitch = findViewById(R.id.event_all_day_switch);
        startDateView = findViewById(R.id.event_start_date_value);
        startTimeView = findViewById(R.id.event_start_time_value);
        endDateView = findViewById(R.id.event_end_date_value);
        endTimeView = findViewById(R.id.event_end_time_value);
        locationView = findViewById(R.id.event_location_value);
        descriptionView = findViewById(R.id.event_description_value);

        // The switch only hides the time fields and keeps their text; submit reads the switch
        // state directly.
        allDaySwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            startTimeView.setVisibility(checked ? View.GONE : View.VISIBLE);
            endTimeView.setVisibility(checked ? View.GONE : View.VISIBLE);
        });

        startDateView.setOnClickListener(v -> {
            DatePickerFragment
                    .newInstance(DatePickerFragment.START_DATE, parseDate(startDateView))
                    .show(this);
        });
        endDateView.setOnClickListener(v -> {
            // The end picker opens on the start date when no end date is set yet; if both are
            // empty, a null is passed and the picker opens on today.
            Date defaultEndDate = parseDate(endDateView);
            if (defaultEndDate == null) {
                defaultEndDate = parseDate(startDateView);
            }
            DatePickerFragment
                    .newInstance(DatePickerFragment.END_DATE, defaultEndDate)
                    .show(this);
        });
        startTimeView.setOnClickListener(v -> {
            TimePickerFragment
                    .newInstance(TimePickerFragment.START_TIME, parseTime(startTimeView))
                    .show(this);
        });
        endTimeView.setOnClickListener(v -> {
            Date defaultEndTime = parseTime(endTimeView);
            if (defaultEndTime == null) {
                defaultEndTime = parseTime(startTimeView);
            }
            TimePickerFragment
                    .newInstance(TimePickerFragment.END_TIME, defaultEndTime)
                    .show(this);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            submit();
        }
        // The base class still receives every item after submit runs.
        return super.onOptionsItemSelected(item);
    }

}
