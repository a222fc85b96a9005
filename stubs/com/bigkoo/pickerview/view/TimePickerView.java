/** Stand-in for Android-PickerView: an hour and minute picker on Android's TimePickerDialog. */
package com.bigkoo.pickerview.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final String mTitle;
    private final int mSubmitColor, mCancelColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, int submitColor, int cancelColor) {
        mContext = context;
        mListener = listener;
        mTitle = title;
        mSubmitColor = submitColor;
        mCancelColor = cancelColor;
    }

    /** Opens on the current time; the picked hour and minute of today go to the listener. */
    public void show() {
        Calendar now = Calendar.getInstance();
        // Picks only hour and minute, on today, with seconds zeroed; Android-PickerView's own
        // picker has wheels that can also set year, month, day and seconds.
        TimePickerDialog dialog = new TimePickerDialog(mContext, (view, hour, minute) -> {
            Calendar date = Calendar.getInstance();
            date.set(Calendar.HOUR_OF_DAY, hour);
            date.set(Calendar.MINUTE, minute);
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);
            mListener.onTimeSelect(date.getTime(), null);
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        dialog.setTitle(mTitle);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
    }
}
