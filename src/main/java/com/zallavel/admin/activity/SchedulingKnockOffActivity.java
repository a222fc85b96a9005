package com.zallavel.admin.activity;

import com.zallavel.admin.adapter.SchedulingDriverVehicleAdapter;
import com.zallavel.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.KnockOffSchedulingReq;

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
        adapter.setShowDelete(false);
        return adapter;
    }

    @Override
    protected void addSaveTask(boolean isSaveNew) {
        super.addSaveTask(isSaveNew);
        String extend = extendCustomize(isSaveNew);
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
        showProgressLoading(false, false);
        Cheoa.getSession().knockOffScheduling(req, this);
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if (response.isSuccess() && request instanceof KnockOffSchedulingReq) {
            setResult(Constants.ReloadCode);
            finish();
        }
    }
}
