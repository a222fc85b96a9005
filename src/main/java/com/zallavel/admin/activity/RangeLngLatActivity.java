package com.zallavel.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListPositionsReq;
import com.work.api.open.model.ListPositionsResp;
import com.work.api.open.model.client.OpenPosition;

import java.util.List;

/**
 * The path of one task: the positions its drivers reported, in the order reported. No map runs
 * here, so they are listed.
 */
public class RangeLngLatActivity extends StickyRecyclerActivity<OpenPosition> {

    @Override
    protected void onRequest() {
        ListPositionsReq req = new ListPositionsReq();
        req.setSchedulingId(getIntent().getStringExtra(RangeLngLatActivity.class.getSimpleName()));
        Cheoa.getSession().listPositions(req, this);
    }

    @Override
    protected List<OpenPosition> getList(ResponseWork response) {
        return ((ListPositionsResp) response).getData();
    }

    @Override
    protected CharSequence getName(OpenPosition item) {
        return item.getTime();
    }

    @Override
    protected CharSequence getValue(OpenPosition item) {
        return item.getLng() + ", " + item.getLat();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /** lng, lat and the flag place a map, which does not run here. */
    public static void launcherRangeLngLat(Activity activity, String id, double lng, double lat, boolean isRealTime) {
        activity.startActivity(new Intent(activity, RangeLngLatActivity.class).putExtra(RangeLngLatActivity.class.getSimpleName(), id));
    }
}
