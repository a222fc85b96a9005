/** Stand-in for the network library: receives a request's answer on the main thread. */
package com.http.network.listener;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;

public interface OnResultDataListener {
    void onResult(RequestWork request, ResponseWork response) throws Exception;
}
