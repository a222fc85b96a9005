/** Stand-in for the server API: adds or updates a task; driverId, vehicleId: comma-separated ids. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class AddSchedulingReq extends RequestWork {
    private String id, customerName, contactsName, contactsPhone, contactsAddress, countryCode, orderTypeId,
            schAssignType, startName, endName, startDate, startTime, endDate, endTime, driverMessage, extend,
            driverId, vehicleId, settlementName, jobFee, driverFee, noticeId, remark;

    public void setId(String v) { id = v; }
    public void setCustomerName(String v) { customerName = v; }
    public void setContactsName(String v) { contactsName = v; }
    public void setContactsPhone(String v) { contactsPhone = v; }
    public void setContactsAddress(String v) { contactsAddress = v; }
    public void setCountryCode(String v) { countryCode = v; }
    public void setOrderTypeId(String v) { orderTypeId = v; }
    public void setSchAssignType(String v) { schAssignType = v; }
    public void setStartName(String v) { startName = v; }
    public void setEndName(String v) { endName = v; }
    public void setStartDate(String v) { startDate = v; }
    public void setStartTime(String v) { startTime = v; }
    public void setEndDate(String v) { endDate = v; }
    public void setEndTime(String v) { endTime = v; }
    public void setDriverMessage(String v) { driverMessage = v; }
    public void setExtend(String v) { extend = v; }
    public void setDriverId(String v) { driverId = v; }
    public void setVehicleId(String v) { vehicleId = v; }
    public void setSettlementName(String v) { settlementName = v; }
    public void setJobFee(String v) { jobFee = v; }
    public void setDriverFee(String v) { driverFee = v; }
    public void setNoticeId(String v) { noticeId = v; }
    public void setRemark(String v) { remark = v; }
}
