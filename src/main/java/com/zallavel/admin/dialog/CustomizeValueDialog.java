/*
 * Shows the given strings as a titled list and passes the tapped string to the listener.
 * setNewData and setOnCustomizeClickListener must be called before the dialog is created, since
 * onCreateDialog uses both without null checks.
 */
package com.zallavel.admin.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

/** Lets the user pick one of a custom field's values. */
public class CustomizeValueDialog extends DialogFragment {

    private List<String> mData;
    private String mTitle;
    private OnCustomizeClickListener mListener;

    public void setNewData(List<String> data) {
        mData = data;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setOnCustomizeClickListener(OnCustomizeClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // which is the tapped row index, and rows follow list order, so mData.get(which) is the
        // string shown on that row.
        return new AlertDialog.Builder(requireActivity()).setTitle(mTitle)
                .setItems(mData.toArray(new String[0]), (dialog, which) -> mListener.onClick(mData.get(which)))
                .create();
    }

    public interface OnCustomizeClickListener {
        void onClick(String value);
    }
}
