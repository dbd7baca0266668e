/*
 * Asks for a date range in two steps. The dialog this fragment returns picks the start date, and
 * choosing it opens a second picker for the end date. The listener, when one is set, receives both
 * calendars only after the end date is chosen.
 */
package com.sydeto.salesedge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DateRangePickerDialog extends DialogFragment{

    /**
     * Set by the first picker and read when the second picker reports. Their time-of-day fields
     * keep the moment each Calendar was created.
     */
    private Calendar startDate;
    private Calendar endDate;
    private DateRangePickerListener listener;

    public interface DateRangePickerListener {
        void onDateRangeSelected(Calendar startDate, Calendar endDate);
    }

    public void setListener(DateRangePickerListener listener){
        this.listener=listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Set starting date to first day of the current month to suggest the current month.
        Calendar currentDate=Calendar.getInstance();
        // Example: opened on the 17th of a month, the start picker shows the 1st of that month.
        // Months stay zero-based, as Calendar gives them.
        currentDate.set(Calendar.DATE, 1);

        DatePickerDialog startDatePicker= new DatePickerDialog(requireActivity(), android.R.style.Theme_Material_Light_Dialog,
                (view, year, monthOfYear, dayOfMonth) -> {
                    startDate =Calendar.getInstance();
                    startDate.set(year, monthOfYear, dayOfMonth);
                    showEndDatePicker();
                },
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH));
        startDatePicker.setTitle("Starting Date");
        return startDatePicker;
    }

    /**
     * Shown on its own rather than as this fragment's dialog, and it opens at today's date.
     */
    private void showEndDatePicker(){
        Calendar currentDate=Calendar.getInstance();
        DatePickerDialog endDatePicker= new DatePickerDialog(requireActivity(), android.R.style.Theme_Material_Light_Dialog,
                (view, year, monthOfYear, dayOfMonth) -> {
                    endDate =Calendar.getInstance();
                    endDate.set(year, monthOfYear, dayOfMonth);

                    if(listener!=null){
                        listener.onDateRangeSelected(startDate, endDate);
                    }
                },
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH));
        endDatePicker.setTitle("Ending Date");
        endDatePicker.show();

    }

}
