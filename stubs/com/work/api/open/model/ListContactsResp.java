/** Stand-in for the server API: customers, settlements or contacts. */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenContacts;
import java.util.List;

public class ListContactsResp extends ResponseWork {
    private List<OpenContacts> data;

    public List<OpenContacts> getData() { return data; }
}
