/** Stand-in for the server API: one recorded operation on a task; time is "yyyy-MM-dd HH:mm:ss". */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenOperation implements Serializable {
    private String time, content;

    public String getTime() { return time; }
    public String getContent() { return content; }
}
