/*
 * Lists the assign types from listSchAssignTypes by name; resultKey is not overridden, so the
 * tapped type is returned under the key "SchedulingAssignTypeActivity".
 */
package com.zallavel.admin.activity;

import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListOrderTypeResp;
import com.work.api.open.model.client.OpenOrderType;

import java.util.List;

/**
 * Assign types.
 */
public class SchedulingAssignTypeActivity extends StickyRecyclerActivity<OpenOrderType> {

    @Override
    protected void onRequest() {
        // The session answers through this screen's onResult, which fills the list on success.
        Cheoa.getSession().listSchAssignTypes(this);
    }

    @Override
    protected List<OpenOrderType> getList(ResponseWork response) {
        return ((ListOrderTypeResp) response).getData();
    }

    @Override
    protected CharSequence getName(OpenOrderType item) {
        return item.getName();
    }
}
