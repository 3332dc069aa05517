/*
 * Dialog fragment that shows a themed date picker whose starting date and limits arrive as
 * millisecond timestamps through newInstance. onCreateDialog reads them back from the arguments
 * and builds the DatePickerDialog. When the user confirms, onDateSet packs the year, month and day
 * into a Bundle and passes it to Navigator.deliverResult under the dialog id given to newInstance.
 */
package com.dralerex.truckloads.view.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.dralerex.truckloads.R;

import dialogs.BaseDialogFragment;

import java.util.Calendar;

import app.navigation.Navigator;

public class DatePickerFragment extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String ARG_YEAR = "ARG_YEAR";
    public static final String ARG_MONTH = "ARG_MONTH";
    public static final String ARG_DAY_OF_MONTH = "ARG_DAY_OF_MONTH";
    private static final String ARG_MIN_PICKER_DATE = "ARG_MIN_PICKER_DATE";
    private static final String ARG_MAX_PICKER_DATE = "ARG_MAX_PICKER_DATE";
    private static final String ARG_INITIAL_DATE = "ARG_INITIAL_DATE";
    /**
     * The current date and time with the year replaced by 1900, computed once when the class
     * loads. It is used as the lower limit only when the arguments lack a minimum.
     */
    public static final Calendar MIN_PICKER_DATE_DEFAULT = Calendar.getInstance();

    static {
        MIN_PICKER_DATE_DEFAULT.set(Calendar.YEAR, 1900);
    }

    /**
     * All dates are epoch milliseconds. An initialDate of zero or less opens on the current date,
     * and a maxPickerDate of zero or less sets no upper limit. minPickerDate is always applied, so
     * 0 makes the epoch start the earliest selectable date.
     */
    public static DatePickerFragment newInstance(int dialogId, long initialDate, long minPickerDate, long maxPickerDate) {
        final DatePickerFragment fragment = new DatePickerFragment();
        final Bundle args = BaseDialogFragment.createArgs(dialogId);
        args.putLong(ARG_INITIAL_DATE, initialDate);
        args.putLong(ARG_MIN_PICKER_DATE, minPickerDate);
        args.putLong(ARG_MAX_PICKER_DATE, maxPickerDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // -1 marks a missing value, and the checks below treat any value not above zero as absent.
        final long initialDate = arguments.getLong(ARG_INITIAL_DATE, -1);
        final long minPickerDate = arguments.getLong(ARG_MIN_PICKER_DATE, MIN_PICKER_DATE_DEFAULT.getTimeInMillis());
        final long maxPickerDate = arguments.getLong(ARG_MAX_PICKER_DATE, -1);
        final Calendar calendar = Calendar.getInstance(); //default

        // Without a usable initial date the calendar keeps the current moment, so -1 opens the
        // picker on today.
        if (initialDate > 0) {
            calendar.setTimeInMillis(initialDate);
        }
        final int year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0 for January, the same numbering DatePickerDialog expects.
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        final int theme = R.style.DatePickerTheme;
        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), theme, this, year, month, day);
        dialog.getDatePicker().setMinDate(minPickerDate);

        if (maxPickerDate > 0)
            dialog.getDatePicker().setMaxDate(maxPickerDate);

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        final Bundle params = new Bundle();
        params.putInt(ARG_YEAR, year);
        params.putInt(ARG_MONTH, month);
        params.putInt(ARG_DAY_OF_MONTH, day);
        Navigator.deliverResult(this, getDialogId(), Activity.RESULT_OK, params);
    }
}
