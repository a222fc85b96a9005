/** Stand-in for the server API: custom field, type 1 text, 2 integer, 3 decimal, 4 date, 5 time, 6 choice, 7 image. */
package com.work.api.open.model.client;

import java.io.Serializable;
import java.util.List;

public class OpenCustomize implements Serializable {
    private String id, name, managerPos, value;
    private int type, isRequired;
    private List<String> listValue;

    public String getId() { return id; }
    public String getName() { return name; }
    public int getType() { return type; }
    public int getIsRequired() { return isRequired; }
    public String getManagerPos() { return managerPos; }
    public String getValue() { return value; }
    public void setValue(String v) { value = v; }
    public List<String> getListValue() { return listValue; }
}
