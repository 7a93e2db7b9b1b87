/*
 * Dialog fragment that shows the platform date picker preset to a given date, or to today, and
 * reports the chosen date with a caller-chosen field id to the hosting activity. newInstance
 * stores both values in the fragment arguments, onCreateDialog reads the date back, and onDateSet
 * returns the id with the result.
 */
package net.galtarel.ui.create.event;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;

import base.BaseDialogFragment;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DatePickerFragment extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * These ids differ from TimePickerFragment's 3 and 4, so the two kinds of callback cannot be
     * confused by id.
     */
    static final int START_DATE = 1;
    static final int END_DATE = 2;

    interface DatePickListener {
        void onDatePicked(int which, Date date);
    }

    private Bundle requireArgs() {
        return requireArguments();
    }

    public static DatePickerFragment newInstance(int which, Date date) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("fieldId", which);
        // A null date may be stored; the instanceof check in onCreateDialog then fails and the
        // dialog opens on the current date.
        args.putSerializable("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        Serializable dateArg = requireArgs().getSerializable("date");
        if (dateArg instanceof Date) {
            calendar.setTime((Date) dateArg);
        }

        int year = calendar.get(Calendar.YEAR);
        // The month is zero-based, as both Calendar and DatePickerDialog expect, so it is passed
        // through unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(requireContext(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        FragmentActivity activity = getActivity();
        // The result is midnight of the chosen day in the default time zone; if the host does not
        // implement DatePickListener, the pick is dropped.
        if (activity instanceof DatePickListener) {
            ((DatePickListener) activity).onDatePicked(requireArgs().getInt("fieldId"),
                                                       new GregorianCalendar(year, month, day).getTime());
        }
    }

}
