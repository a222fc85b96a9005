/*
 * Adds a clear icon as the right compound drawable of a MaterialEditText and keeps it in step with
 * the text, the focus and the always-show flag. Every constructor calls init, which loads the icon
 * and registers a text watcher. Text changes, focus changes and setAlwaysCleanBtn all go through
 * updateClearBtn. onTouchEvent treats a release in the right padding as a clear tap only while the
 * icon is shown.
 */
package com.zallavel.admin.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zallavel.admin.R;

/**
 * A MaterialEditText with a clear button on the right, shown while there is text and the field
 * is focused, or always when {@link #setAlwaysCleanBtn(boolean)} is on (the default).
 */
public class MaterialEditTextClear extends MaterialEditText {

    private Drawable mClear;
    /**
     * With the default true, the icon shows whenever there is text, focused or not; false also
     * requires focus.
     */
    private boolean mAlwaysCleanBtn = true;

    public MaterialEditTextClear(Context context) {
        super(context);
        init();
    }

    public MaterialEditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialEditTextClear(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init();
    }

    private void init() {
        mClear = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearBtn();
            }
        });
        // Brings the icon in line with any text the super constructor already applied, since the
        // watcher added just above never saw that text.
        updateClearBtn();
    }

    public void setAlwaysCleanBtn(boolean alwaysCleanBtn) {
        mAlwaysCleanBtn = alwaysCleanBtn;
        updateClearBtn();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearBtn();
    }

    private void updateClearBtn() {
        // Empty text always hides the icon. With "3" and the flag off, an unfocused field shows no
        // icon, and focusing it shows one.
        boolean show = length() > 0 && (mAlwaysCleanBtn || hasFocus());
        // Passing null for left, top and bottom also removes any other compound drawables the
        // field had.
        setCompoundDrawablesWithIntrinsicBounds(null, null, show ? mClear : null, null);
    }

    /** A touch released on the button empties the text. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, so taps in the padding do nothing while the icon is
        // hidden. getTotalPaddingRight includes the drawable, so a 480-wide field with 60 total
        // right padding clears for x ≥ 420.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Returning true consumes the release so the base class does not handle it as well.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
