/** Stand-in for the server API: asks for the assign types. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListSchAssignTypesReq extends RequestWork {
}
