/*
 * Turns a parsed calendar entry into a system insert-event intent and starts it from the given
 * activity. Times, title, location, description, organizer and attendees are copied as extras. The
 * event is fixed at construction and only read in perform.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import androidx.fragment.app.FragmentActivity;

import eventtext.keys.EventKeys;

import com.google.zxing.client.result.CalendarParsedResult;

import app.model.Action;

import app.util.LineUtils;
import app.util.StringUtils;

import java.util.Date;

import net.galtarel.R;

public class AddEventAction extends Action {
    private final CalendarParsedResult event;

    public AddEventAction(CalendarParsedResult eventDetails) {
        this.event = eventDetails;
    }

    @Override 
    public void perform(FragmentActivity fragmentActivity) {
        Intent intent = new Intent("android.intent.action.INSERT").setType("vnd.android.cursor.item/event");
        if (this.event.isStartAllDay()) {
            intent.putExtra("allDay", true);
        }
        // startDate is reused to hold the end time. The end is the event's own end when present,
        // else start plus one day for an all-day event, else the start itself. For example, an
        // all-day event starting at 0 ms with no end gets endTime 86,400,000. With no start,
        // neither time extra is set.
        Date startDate = this.event.getStart();
        if (startDate != null) {
            intent.putExtra(EventKeys.START_TIME_KEY, startDate.getTime());
            Date endDate = this.event.getEnd();
            if (endDate != null) {
                startDate = endDate;
            } else if (this.event.isStartAllDay()) {
                startDate = new Date(startDate.getTime() + DateUtils.DAY_IN_MILLIS);
            }
            intent.putExtra("endTime", startDate.getTime());
        }
        intent.putExtra("title", this.event.getSummary()).putExtra("eventLocation", this.event.getLocation());
        // Description and organizer are combined through LineUtils.joinNonBlankArgs, and the extra
        // is set only when the joined text is not empty, so the organizer can appear both here and
        // in its own extra.
        String description = LineUtils.joinNonBlankArgs(this.event.getDescription(), this.event.getOrganizer()).toString();
        if (StringUtils.isNotEmpty(description)) {
            intent.putExtra("description", description);
        }
        if (this.event.getOrganizer() != null) {
            intent.putExtra("organizer", this.event.getOrganizer());
        }
        // Attendee addresses go under the standard EXTRA_EMAIL key only when at least one exists.
        if (this.event.getAttendees() != null && this.event.getAttendees().length > 0) {
            intent.putExtra("android.intent.extra.EMAIL", this.event.getAttendees());
        }
        fragmentActivity.startActivity(intent);
    }

    @Override 
    public int getIconResId() {
        return R.drawable.ic_action_add_event;
    }

    @Override 
    public CharSequence getLabel(Context context) {
        return context.getString(R.string.add_event);
    }

    @Override 
    public String getName() {
        return "Add Event";
    }
}
