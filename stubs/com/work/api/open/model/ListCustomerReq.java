/** Stand-in for the server API: asks for customers (type 1) or settlements (type 2). */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListCustomerReq extends RequestWork {
    private int type;

    public void setType(int v) { type = v; }
}
