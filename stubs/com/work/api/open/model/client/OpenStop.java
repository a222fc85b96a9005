/** Stand-in for the server API: a stop. */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenStop implements Serializable {
    private String id, stopName;

    public String getStopName() { return stopName; }
}
