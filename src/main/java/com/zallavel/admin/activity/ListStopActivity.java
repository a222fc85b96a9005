package com.zallavel.admin.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListStopResp;
import com.work.api.open.model.client.OpenStop;

import java.util.List;

/**
 * Stops. Opened with a true extra under StickyRecyclerActivity's simple name, a tap hands the stop
 * back under that key; otherwise the list is only shown.
 */
public class ListStopActivity extends StickyRecyclerActivity<OpenStop> {

    @Override
    protected void onRequest() {
        Cheoa.getSession().listStop(this);
    }

    @Override
    protected List<OpenStop> getList(ResponseWork response) {
        return ((ListStopResp) response).getData();
    }

    @Override
    protected CharSequence getName(OpenStop item) {
        return item.getStopName();
    }

    @Override
    protected String resultKey() {
        return StickyRecyclerActivity.class.getSimpleName();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (getIntent().getBooleanExtra(resultKey(), false)) {
            super.onItemClick(adapter, view, position);
        }
    }
}
