/** Stand-in for the server API: sends a task's grab notice to the drivers. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class SetGrabingReq extends RequestWork {
    private String schedulingId;

    public void setSchedulingId(String v) { schedulingId = v; }
}
