/** Stand-in for the server API: a vehicle. */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenVehicle implements Serializable {
    private String id, plateNo, vehicleModel, vehicleName;

    public String getId() { return id; }
    public String getPlateNo() { return plateNo; }
    public String getVehicleModel() { return vehicleModel; }
    public String getVehicleName() { return vehicleName; }
}
