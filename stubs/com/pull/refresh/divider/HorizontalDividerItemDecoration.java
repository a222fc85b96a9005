/** Stand-in for the RecyclerView-FlexibleDivider library: a 1px horizontal divider. */
package com.pull.refresh.divider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

public class HorizontalDividerItemDecoration extends DividerItemDecoration {

    private HorizontalDividerItemDecoration(Context context, int color) {
        super(context, VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setSize(0, 1);
        setDrawable(drawable);
    }

    public static class Builder {

        private final Context mContext;
        private int mColorResId;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder colorResId(int colorResId) {
            mColorResId = colorResId;
            return this;
        }

        /**
         * Without colorResId, getColor(0) throws here; the library then uses the theme's list
         * divider.
         */
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(mContext, ContextCompat.getColor(mContext, mColorResId));
        }
    }
}
