/** Stand-in for the server API: custom field definitions. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenCustomize;
import java.util.List;

public class ListCustomizeResp extends ResponseWork {
    private List<OpenCustomize> data;

    public List<OpenCustomize> getData() { return data; }
}
