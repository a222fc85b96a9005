/** Stand-in for the server API: an order type (id, typeName, driverVehicleType) or assign type (name, value). */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenOrderType implements Serializable {
    private String id, typeName, driverVehicleType, name, value;

    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String v) { typeName = v; }
    public String getDriverVehicleType() { return driverVehicleType; }
    public void setDriverVehicleType(String v) { driverVehicleType = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getValue() { return value; }
    public void setValue(String v) { value = v; }
}
