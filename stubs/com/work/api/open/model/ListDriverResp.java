/** Stand-in for the server API: free drivers with their vehicles. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenDriver;
import java.util.List;

public class ListDriverResp extends ResponseWork {
    private List<OpenDriver> data;

    public List<OpenDriver> getData() { return data; }
}
