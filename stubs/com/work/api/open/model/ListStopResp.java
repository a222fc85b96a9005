/** Stand-in for the server API: stops. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenStop;
import java.util.List;

public class ListStopResp extends ResponseWork {
    private List<OpenStop> data;

    public List<OpenStop> getData() { return data; }
}
