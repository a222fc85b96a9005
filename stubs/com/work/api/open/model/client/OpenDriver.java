/** Stand-in for the server API: a driver with a vehicle, or a vehicle alone (id and driverId empty). */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenDriver implements Serializable {
    private String id, driverId, driverName, phone, vehicleId, plateNo, vehicleModel, vehicleName;

    public String getId() { return id; }
    public String getDriverId() { return driverId; }
    public String getDriverName() { return driverName; }
    public String getPhone() { return phone; }
    public String getVehicleId() { return vehicleId; }
    public void setVehicleId(String v) { vehicleId = v; }
    public String getPlateNo() { return plateNo; }
    public void setPlateNo(String v) { plateNo = v; }
    public String getVehicleModel() { return vehicleModel; }
    public void setVehicleModel(String v) { vehicleModel = v; }
    public String getVehicleName() { return vehicleName; }
    public void setVehicleName(String v) { vehicleName = v; }
}
