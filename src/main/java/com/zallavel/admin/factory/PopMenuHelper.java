package com.zallavel.admin.factory;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** Keeps the popup menu of an anchor view, rebuilt by {@link #createMenu(Context)}. */
public class PopMenuHelper {

    private final View mAnchor;
    private final PopupMenu.OnMenuItemClickListener mListener;
    private PopupMenu mMenu;

    public PopMenuHelper(View anchor, PopupMenu.OnMenuItemClickListener listener) {
        mAnchor = anchor;
        mListener = listener;
    }

    /** A fresh, empty menu on the anchor. */
    public PopupMenu createMenu(Context context) {
        mMenu = new PopupMenu(context, mAnchor);
        mMenu.setOnMenuItemClickListener(mListener);
        return mMenu;
    }

    /** The last created menu, null before. */
    public PopupMenu getMenu() {
        return mMenu;
    }
}
