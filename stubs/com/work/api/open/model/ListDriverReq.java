/** Stand-in for the server API: asks for the drivers or vehicles free in a time range. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListDriverReq extends RequestWork {
    private String startDate, startTime, endDate, endTime;

    public void setStartDate(String v) { startDate = v; }
    public void setStartTime(String v) { startTime = v; }
    public void setEndDate(String v) { endDate = v; }
    public void setEndTime(String v) { endTime = v; }
}
