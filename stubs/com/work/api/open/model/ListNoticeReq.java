/** Stand-in for the server API: asks for the SMS notice templates. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListNoticeReq extends RequestWork {
}
