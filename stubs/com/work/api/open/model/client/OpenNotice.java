/** Stand-in for the server API: an SMS notice template. */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenNotice implements Serializable {
    private String id, noticeName;
    private boolean isDefault;

    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getNoticeName() { return noticeName; }
    public void setNoticeName(String v) { noticeName = v; }
    public boolean isIsDefault() { return isDefault; }
}
