/** Stand-in for the server API: asks for the custom field definitions. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListCustomizeReq extends RequestWork {
}
