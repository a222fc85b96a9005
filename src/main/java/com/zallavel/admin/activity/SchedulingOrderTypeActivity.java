/*
 * Lists the order types from listOrderType, one type name per row with no second line; the tapped
 * type is returned with RESULT_OK under "SchedulingOrderTypeActivity".
 */
package com.zallavel.admin.activity;

import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListOrderTypeResp;
import com.work.api.open.model.client.OpenOrderType;

import java.util.List;

/**
 * Order types.
 */
public class SchedulingOrderTypeActivity extends StickyRecyclerActivity<OpenOrderType> {

    @Override
    protected void onRequest() {
        Cheoa.getSession().listOrderType(this);
    }

    @Override
    protected List<OpenOrderType> getList(ResponseWork response) {
        return ((ListOrderTypeResp) response).getData();
    }

    @Override
    protected CharSequence getName(OpenOrderType item) {
        return item.getTypeName();
    }
}
