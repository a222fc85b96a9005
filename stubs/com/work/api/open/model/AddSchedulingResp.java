/** Stand-in for the server API: the stored task. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenScheduling;

public class AddSchedulingResp extends ResponseWork {
    private OpenScheduling data;

    public OpenScheduling getData() { return data; }
}
