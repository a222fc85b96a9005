/** Stand-in for the server API: a driver's phone reporting a task's position. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ReportPositionReq extends RequestWork {
    private String schedulingId;
    private double lng, lat;

    public void setSchedulingId(String v) { schedulingId = v; }
    public void setLng(double v) { lng = v; }
    public void setLat(double v) { lat = v; }
}
