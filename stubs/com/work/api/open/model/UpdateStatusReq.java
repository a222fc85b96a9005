/** Stand-in for the server API: sets the status of tasks; ids are comma-separated. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class UpdateStatusReq extends RequestWork {
    private String ids;
    private int schedulingStatus;

    public void setIds(String v) { ids = v; }
    public void setSchedulingStatus(int v) { schedulingStatus = v; }
}
