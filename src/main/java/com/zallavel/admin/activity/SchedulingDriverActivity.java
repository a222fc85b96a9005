/*
 * Lists drivers from listDriver, filtered by the start and end date and time that
 * launcherScheduling put in the intent and timeRequest reads back. Each row shows driver and phone
 * over plate and vehicle model, and the tapped driver is returned under
 * "SchedulingDriverActivity".
 */
package com.zallavel.admin.activity;

import android.app.Activity;

import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListDriverResp;
import com.work.api.open.model.client.OpenDriver;

import java.util.List;

/**
 * Drivers free for the task's time, each with its vehicle.
 */
public class SchedulingDriverActivity extends StickyRecyclerActivity<OpenDriver> {

    @Override
    protected void onRequest() {
        Cheoa.getSession().listDriver(timeRequest(), this);
    }

    @Override
    protected List<OpenDriver> getList(ResponseWork response) {
        return ((ListDriverResp) response).getData();
    }

    @Override
    protected CharSequence getName(OpenDriver item) {
        return item.getDriverName() + " " + item.getPhone();
    }

    @Override
    protected CharSequence getValue(OpenDriver item) {
        return item.getPlateNo() + " " + item.getVehicleModel();
    }

    /** orderTypeName is not needed by the list. */
    public static void launcherScheduling(Activity activity, String startDate, String startTime, String endDate, String endTime, String orderTypeName, int requestCode) {
        // Goes through the shared launcher so the extra names match the ones timeRequest reads;
        // the picked driver reaches the caller's onActivityResult with requestCode.
        launcherScheduling(activity, SchedulingDriverActivity.class, startDate, startTime, endDate, endTime, requestCode);
    }
}
