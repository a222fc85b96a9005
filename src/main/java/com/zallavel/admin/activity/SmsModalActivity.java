/*
 * Lists the SMS notices from listNotice by name only; the tapped notice is returned with RESULT_OK
 * under "SmsModalActivity", the default result key.
 */
package com.zallavel.admin.activity;

import com.http.network.model.ResponseWork;
import com.work.api.open.Cheoa;
import com.work.api.open.model.ListNoticeResp;
import com.work.api.open.model.client.OpenNotice;

import java.util.List;

/**
 * SMS notices.
 */
public class SmsModalActivity extends StickyRecyclerActivity<OpenNotice> {

    @Override
    protected void onRequest() {
        Cheoa.getSession().listNotice(this);
    }

    @Override
    protected List<OpenNotice> getList(ResponseWork response) {
        return ((ListNoticeResp) response).getData();
    }

    @Override
    protected CharSequence getName(OpenNotice item) {
        return item.getNoticeName();
    }
}
