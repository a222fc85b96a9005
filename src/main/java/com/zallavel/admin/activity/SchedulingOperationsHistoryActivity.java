/*
 * Lists the operations recorded for one task, fetched by listOperations with the task id from the
 * intent; each row shows the time over the content, in the order the response gives them.
 */
package com.zallavel.admin.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListOperationsReq;
import com.work.api.open.model.ListOperationsResp;
import com.work.api.open.model.client.OpenOperation;

import java.util.List;

/**
 * The operations on one task (id under this class's simple name), oldest first.
 */
public class SchedulingOperationsHistoryActivity extends StickyRecyclerActivity<OpenOperation> {

    @Override
    protected void onRequest() {
        ListOperationsReq req = new ListOperationsReq();
        req.setSchedulingId(getIntent().getStringExtra(SchedulingOperationsHistoryActivity.class.getSimpleName()));
        Cheoa.getSession().listOperations(req, this);
    }

    @Override
    protected List<OpenOperation> getList(ResponseWork response) {
        return ((ListOperationsResp) response).getData();
    }

    @Override
    protected CharSequence getName(OpenOperation item) {
        return item.getTime();
    }

    @Override
    protected CharSequence getValue(OpenOperation item) {
        return item.getContent();
    }

    /**
     * Left empty, so a tap neither returns a result nor closes the screen; the list is only for
     * reading.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
