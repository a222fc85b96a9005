/** Stand-in for the server API: asks for a task's reported positions. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListPositionsReq extends RequestWork {
    private String schedulingId;

    public void setSchedulingId(String v) { schedulingId = v; }
}
