/** Stand-in for the server API: a country: name, code (e.g. "CN") and calling number (e.g. "86"). */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenCountry implements Serializable {
    private String name, code, number;

    public OpenCountry() {
    }

    public OpenCountry(String name, String code, String number) {
        this.name = name;
        this.code = code;
        this.number = number;
    }

    public String getName() { return name; }
    public String getCode() { return code; }
    public String getNumber() { return number; }
}
