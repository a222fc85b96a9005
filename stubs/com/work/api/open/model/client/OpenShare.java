/** Stand-in for the server API: a mini-program page to share. */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenShare implements Serializable {
    private String path, title;

    public String getPath() { return path; }
    public String getTitle() { return title; }
}
