/*
 * Binds each OpenDriver into a row with a driver line and a vehicle line, each built by join and
 * hidden when empty. A delete button on each row removes that row from the adapter; setShowDelete
 * hides the buttons and rebinds the rows already on screen.
 */
package com.zallavel.admin.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenDriver;
import com.zallavel.admin.R;

import java.util.List;

/** Driver and vehicle rows of a task; each row's delete button removes it. */
public class SchedulingDriverVehicleAdapter extends BaseQuickAdapter<OpenDriver, BaseViewHolder> {

    private boolean mShowDelete = true;

    public SchedulingDriverVehicleAdapter(List<OpenDriver> data) {
        super(R.layout.item_scheduling_driver_vehicle, data);
    }

    public void setShowDelete(boolean showDelete) {
        mShowDelete = showDelete;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, OpenDriver item) {
        String name = join(item.getDriverName(), item.getPhone());
        String value = join(item.getPlateNo(), item.getVehicleModel());
        helper.setText(R.id.name, name).setGone(R.id.name, name.isEmpty())
                .setText(R.id.value, value).setGone(R.id.value, value.isEmpty())
                .setGone(R.id.image_delete, !mShowDelete);
        // The position is read at tap time rather than bind time, since earlier removals shift the
        // rows below.
        helper.getView(R.id.image_delete).setOnClickListener(v -> remove(helper.getAdapterPosition()));
    }

    /** The non-empty parts, separated by a space. */
    private static String join(String first, String second) {
        // Example: ("A", null) gives "A", (null, "B") gives "B", and two empty parts give "",
        // which hides the line.
        if (TextUtils.isEmpty(first)) {
            return TextUtils.isEmpty(second) ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }
}
