/** Stand-in for the server API: a task's share page. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenShare;

public class GetSharePathResp extends ResponseWork {
    private OpenShare data;

    public OpenShare getData() { return data; }
}
