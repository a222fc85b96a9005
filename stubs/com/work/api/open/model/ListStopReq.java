/** Stand-in for the server API: asks for the stops. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListStopReq extends RequestWork {
}
