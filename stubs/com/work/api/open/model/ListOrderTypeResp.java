/** Stand-in for the server API: order types or assign types. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenOrderType;
import java.util.List;

public class ListOrderTypeResp extends ResponseWork {
    private List<OpenOrderType> data;

    public List<OpenOrderType> getData() { return data; }
}
