/** Stand-in for the server API: SMS notice templates. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenNotice;
import java.util.List;

public class ListNoticeResp extends ResponseWork {
    private List<OpenNotice> data;

    public List<OpenNotice> getData() { return data; }
}
