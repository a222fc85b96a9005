/*
 * Lists vehicles from listVehicle for the time window that timeRequest reads, using the same
 * driver request type as the driver list. Each row shows plate over model, and the tapped vehicle
 * is returned under "SchedulingVehicleActivity".
 */
package com.zallavel.admin.activity;

import android.app.Activity;

import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListVehicleResp;
import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

/**
 * Vehicles free for the task's time.
 */
public class SchedulingVehicleActivity extends StickyRecyclerActivity<OpenVehicle> {

    @Override
    protected void onRequest() {
        Cheoa.getSession().listVehicle(timeRequest(), this);
    }

    @Override
    protected List<OpenVehicle> getList(ResponseWork response) {
        return ((ListVehicleResp) response).getData();
    }

    @Override
    protected CharSequence getName(OpenVehicle item) {
        return item.getPlateNo();
    }

    @Override
    protected CharSequence getValue(OpenVehicle item) {
        return item.getVehicleModel();
    }

    /** orderTypeName is not needed by the list. */
    public static void launcherScheduling(Activity activity, String startDate, String startTime, String endDate, String endTime, String orderTypeName, int requestCode) {
        // The shared launcher stores the four time values under the names timeRequest reads back.
        launcherScheduling(activity, SchedulingVehicleActivity.class, startDate, startTime, endDate, endTime, requestCode);
    }
}
