/** Stand-in for the server API: a task's positions in the order reported. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenPosition;
import java.util.List;

public class ListPositionsResp extends ResponseWork {
    private List<OpenPosition> data;

    public List<OpenPosition> getData() { return data; }
}
