/*
 * Dialog fragment that shows the platform time picker in 24-hour mode, preset to a given time or
 * to now, and reports the chosen hour and minute with a caller-chosen field id to the hosting
 * activity. newInstance stores both values in the fragment arguments, onCreateDialog reads them to
 * set up the dialog, and onTimeSet sends the result back.
 */
package net.galtarel.ui.create.event;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import base.BaseDialogFragment;

import app.constants3.KeyAndBracketStrings;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerFragment extends BaseDialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * These ids do not overlap DatePickerFragment's 1 and 2.
     */
    static final int START_TIME = 3;
    static final int END_TIME = 4;

    interface TimePickListener {
        void onTimePicked(int which, Date date);
    }

    private Bundle requireArgs() {
        return requireArguments();
    }

    public static TimePickerFragment newInstance(int which, Date date) {
        TimePickerFragment fragment = new TimePickerFragment();
        Bundle args = new Bundle();
        args.putInt("fieldId", which);
        args.putSerializable(KeyAndBracketStrings.dateKey, date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        // A missing argument or one that is not a Date leaves the calendar at the current time.
        Serializable dateArg = requireArgs().getSerializable("date");
        if (dateArg instanceof Date) {
            calendar.setTime((Date) dateArg);
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The final true selects the 24-hour view.
        return new TimePickerDialog(requireContext(), this, hour, minute, true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        FragmentActivity activity = getActivity();
        // The year, month and day are given as zero; CreateEventActivity formats the result with a
        // time-only format and uses only the hour and minute. If the host is not a
        // TimePickListener, the pick is dropped.
        if (activity instanceof TimePickListener) {
            ((TimePickListener) activity).onTimePicked(requireArgs().getInt("fieldId"),
                                                       new GregorianCalendar(0, 0, 0, hour, minute).getTime());
        }
    }

}
