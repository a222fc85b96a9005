package com.zallavel.admin.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/** A date picker that reports the picked day to an {@link OnCalendarDateListener}. */
public class CalendarDialog extends DialogFragment {

    private Calendar mSelectDay;
    private OnCalendarDateListener mListener;

    /** The context and the flag are not needed by this dialog. */
    public static CalendarDialog newInstance(Context context, boolean flag) {
        return new CalendarDialog();
    }

    public void setSelectDay(Calendar selectDay) {
        mSelectDay = selectDay;
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        mListener = listener;
    }

    /** Whether the dialog is on screen. */
    public boolean isShow() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar day = mSelectDay == null ? Calendar.getInstance() : mSelectDay;
        return new DatePickerDialog(requireActivity(), (view, year, month, dayOfMonth) ->
                mListener.onSelectDate(year, month, dayOfMonth),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** Receives the picked day; month is 0-based, as in Calendar. */
    public static class OnCalendarDateListener {
        public void onSelectDate(int year, int month, int day) {
        }
    }
}
