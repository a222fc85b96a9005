/** Stand-in for the server API: a task's operations, oldest first. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenOperation;
import java.util.List;

public class ListOperationsResp extends ResponseWork {
    private List<OpenOperation> data;

    public List<OpenOperation> getData() { return data; }
}
