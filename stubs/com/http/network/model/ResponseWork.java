/** Stand-in for the network library: base of every response (success, message, the call's extra arguments). */
package com.http.network.model;

public class ResponseWork {
    private boolean success;
    private String message;
    private transient Object[] positionParams;

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }

    /** The extra argument at index, as given to the call. */
    public Object getPositionParams(int index) { return positionParams[index]; }
    public void setPositionParams(Object... positionParams) { this.positionParams = positionParams; }
}
