/** Stand-in for the server API: a task's custom field values. */
package com.work.api.open.model.client;

import java.io.Serializable;
import java.util.List;

public class OpenExtend implements Serializable {
    private List<OpenCustomize> customize;

    public List<OpenCustomize> getCustomize() { return customize; }
}
