/** Stand-in for the server API: one task. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenScheduling;

public class GetSchedulingFromIdResp extends ResponseWork {
    private OpenScheduling data;

    public OpenScheduling getData() { return data; }
}
