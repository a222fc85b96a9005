/** Stand-in for the server API: removes tasks; ids are comma-separated. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class RemoveSchedulingReq extends RequestWork {
    private String ids;

    public void setIds(String v) { ids = v; }
}
