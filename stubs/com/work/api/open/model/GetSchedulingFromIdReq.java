/** Stand-in for the server API: asks for one task. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetSchedulingFromIdReq extends RequestWork {
    private String id;

    public void setId(String v) { id = v; }
}
