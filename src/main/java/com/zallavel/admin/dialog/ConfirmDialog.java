/*
 * Shows a confirm message as an AlertDialog inside a DialogFragment. The setters return the dialog
 * so they can be chained, and they must be called before it is shown, because onCreateDialog reads
 * the fields when it builds the dialog.
 */
package com.zallavel.admin.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zallavel.admin.R;

/** A message with confirm and (unless hidden) cancel buttons. */
public class ConfirmDialog extends DialogFragment {

    private int mContent;
    private boolean mHiddenCancel;
    private View.OnClickListener mOnConfirmListener;

    public ConfirmDialog setContent(int content) {
        mContent = content;
        return this;
    }

    public ConfirmDialog setHiddenCancel(boolean hiddenCancel) {
        mHiddenCancel = hiddenCancel;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(View.OnClickListener listener) {
        mOnConfirmListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity()).setMessage(mContent)
                .setPositiveButton(R.string.label_confirm, (dialog, which) -> {
                    if (mOnConfirmListener != null) {
                        // The listener receives the confirm button itself as its view; the dialog
                        // closes after the click either way.
                        mOnConfirmListener.onClick(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                });
        if (!mHiddenCancel) {
            // With a null listener, cancel only closes the dialog.
            builder.setNegativeButton(R.string.label_cancel, null);
        }
        return builder.create();
    }
}
