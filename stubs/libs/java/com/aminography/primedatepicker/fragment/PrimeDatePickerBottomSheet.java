/*
 * Stand-in for the PrimeDatePicker library's PrimeDatePickerBottomSheet
 * (com.aminography.primedatepicker.fragment). A bottom sheet with a start and an end date picker,
 * both opening on the given date, with no day before the given minimum; "Done" reports the range
 * (earlier day first) and closes the sheet.
 */
package com.aminography.primedatepicker.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aminography.primecalendar.PrimeCalendar;
import com.aminography.primecalendar.civil.CivilCalendar;
import com.aminography.primedatepicker.PickType;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class PrimeDatePickerBottomSheet extends BottomSheetDialogFragment {

    public interface OnDayPickedListener {
        void onSingleDayPicked(PrimeCalendar singleDay);

        void onRangeDaysPicked(PrimeCalendar startDay, PrimeCalendar endDay);
    }

    private PrimeCalendar currentDate;
    private PrimeCalendar minDate;
    private OnDayPickedListener dayPickedListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * pickType is ignored here: this stub always shows a start and an end picker and reports a
     * range, whereas the library sets its picking mode from the given PickType.
     */
    public static PrimeDatePickerBottomSheet newInstance(PrimeCalendar currentDate, PrimeCalendar minDate, PickType pickType) {
        PrimeDatePickerBottomSheet sheet = new PrimeDatePickerBottomSheet();
        sheet.currentDate = currentDate;
        sheet.minDate = minDate;
        return sheet;
    }

    public void setOnDateSetListener(OnDayPickedListener listener) {
        dayPickedListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        DatePicker start = picker(column, "From");
        DatePicker end = picker(column, "To");
        Button done = new Button(inflater.getContext());
        done.setText("Done");
        done.setOnClickListener(v -> {
            PrimeCalendar from = day(start);
            PrimeCalendar to = day(end);
            if (dayPickedListener != null) {
                if (to.getTime().before(from.getTime())) {
                    dayPickedListener.onRangeDaysPicked(to, from);
                } else {
                    dayPickedListener.onRangeDaysPicked(from, to);
                }
            }
            dismiss();
        });
        column.addView(done);
        return column;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private DatePicker picker(LinearLayout column, String label) {
        TextView title = new TextView(column.getContext());
        title.setText(label);
        column.addView(title);
        DatePicker picker = new DatePicker(column.getContext());
        Calendar open = Calendar.getInstance();
        if (currentDate != null) {
            open.setTime(currentDate.getTime());
        }
        picker.updateDate(open.get(Calendar.YEAR), open.get(Calendar.MONTH), open.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            picker.setMinDate(minDate.getTime().getTime());
        }
        column.addView(picker);
        return picker;
    }

    private static PrimeCalendar day(DatePicker picker) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        PrimeCalendar calendar = new CivilCalendar(TimeZone.getDefault(), Locale.getDefault());
        calendar.setTimeInMillis(day.getTimeInMillis());
        return calendar;
    }
}
