/** Stand-in for the server API: asks for the order types. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListOrderTypeReq extends RequestWork {
}
