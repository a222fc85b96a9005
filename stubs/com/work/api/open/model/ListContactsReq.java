/** Stand-in for the server API: asks for contacts, narrowed to a customer when given. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListContactsReq extends RequestWork {
    private String customerId, customerName;

    public void setCustomerId(String v) { customerId = v; }
    public void setCustomerName(String v) { customerName = v; }
}
