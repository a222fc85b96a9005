/** Stand-in for the server API: one reported position of a task's driver. */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenPosition implements Serializable {
    private String time;
    private double lng, lat;

    public String getTime() { return time; }
    public double getLng() { return lng; }
    public double getLat() { return lat; }
}
