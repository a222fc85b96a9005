/*
 * Reuses the shared add/knock-off form. On start it loads the task detail and shows the driver and
 * vehicle rows without delete buttons; on save it sends a KnockOffSchedulingReq built from the
 * form fields. Picking a settlement from the customer list fills the settlement field, and a
 * successful knock-off returns Constants.ReloadCode and closes the screen.
 */
package com.zallavel.admin.activity;

import android.content.Intent;

import com.zallavel.admin.adapter.SchedulingDriverVehicleAdapter;
import com.zallavel.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.KnockOffSchedulingReq;
import com.work.api.open.model.client.OpenContacts;

/**
 * Knocks off a completed task (id under SchedulingTaskAddKnockOffActivity's simple name): the form
 * shows the task, and saving sends its end date and time, fees, settlement, remark and custom
 * fields.
 */
public class SchedulingKnockOffActivity extends SchedulingTaskAddKnockOffActivity {

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading();
        requestDetail();
    }

    @Override
    protected SchedulingDriverVehicleAdapter newAdapter() {
        SchedulingDriverVehicleAdapter adapter = new SchedulingDriverVehicleAdapter(null);
        // The rows of a task being knocked off stay fixed, so their delete buttons are hidden.
        adapter.setShowDelete(false);
        return adapter;
    }

    @Override
    protected void addSaveTask(boolean isSaveNew) {
        super.addSaveTask(isSaveNew);
        String extend = extendCustomize(isSaveNew);
        // When extendCustomize returns CUSTOMIZE_UPLOAD, nothing is sent in this call.
        if (CUSTOMIZE_UPLOAD.equals(extend)) {
            return;
        }
        KnockOffSchedulingReq req = new KnockOffSchedulingReq();
        req.setId(mOpenScheduling.getId());
        req.setEndDate(mEndDate.getText().toString());
        req.setEndTime(mEndTime.getText().toString());
        req.setJobFee(mJobFee.getText().toString().trim());
        req.setDriverFee(mDriverFee.getText().toString().trim());
        req.setSettlementName(mSettlementName.getText().toString().trim());
        req.setRemark(mRemark.getText().toString().trim());
        req.setExtend(extend);
        // Neither back nor a touch outside can close the progress while the knock-off request is
        // in flight.
        showProgressLoading(false, false);
        Cheoa.getSession().knockOffScheduling(req, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settlement list that the shared form opens answers here too.
        if (data != null && requestCode == SchedulingTaskAddActivity.SETTLED_NAME) {
            // Read under StickyRecyclerActivity's simple name because CustomerActivity's resultKey
            // returns that key.
            OpenContacts openContacts = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mSettlementName.setText(openContacts.getSettlementName());
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // Only a successful knock-off closes the screen; any other response, such as the detail,
        // leaves it open.
        if (response.isSuccess() && request instanceof KnockOffSchedulingReq) {
            setResult(Constants.ReloadCode);
            finish();
        }
    }
}
