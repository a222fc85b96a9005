/** Stand-in for the network library: base of every request. */
package com.http.network.model;

public class RequestWork {
}
