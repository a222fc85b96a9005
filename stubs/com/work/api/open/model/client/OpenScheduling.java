/** Stand-in for the server API: one scheduling task. */
package com.work.api.open.model.client;

import java.io.Serializable;
import java.util.List;

public class OpenScheduling implements Serializable {
    private String id, customerName, contactsName, contactsPhone, contactsAddress, countryCode, countryName,
            countryNumber, orderTypeId, orderType, driverVehicleType, schAssignType, schAssignTypeName, startStop,
            endStop, startDate, startTime, endDate, endTime, driverMessage, settlementName, jobFee, driverFee,
            noticeId, noticeName, remark, routeName, cityName, mileage, star, content;
    private OpenExtend extend;
    private List<OpenDriver> sons;
    private int schedulingStatus, isGrab, schedulingType;

    public String getId() { return id; }
    public String getCustomerName() { return customerName; }
    public String getContactsName() { return contactsName; }
    public String getContactsPhone() { return contactsPhone; }
    public String getContactsAddress() { return contactsAddress; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String v) { countryCode = v; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String v) { countryName = v; }
    public String getCountryNumber() { return countryNumber; }
    public void setCountryNumber(String v) { countryNumber = v; }
    public String getOrderTypeId() { return orderTypeId; }
    public String getOrderType() { return orderType; }
    public String getDriverVehicleType() { return driverVehicleType; }
    public String getSchAssignType() { return schAssignType; }
    public String getSchAssignTypeName() { return schAssignTypeName; }
    public String getStartStop() { return startStop; }
    public String getEndStop() { return endStop; }
    public String getStartDate() { return startDate; }
    public String getStartTime() { return startTime; }
    public String getEndDate() { return endDate; }
    public String getEndTime() { return endTime; }
    public String getDriverMessage() { return driverMessage; }
    public OpenExtend getExtend() { return extend; }
    public List<OpenDriver> getSons() { return sons; }
    public String getSettlementName() { return settlementName; }
    public String getJobFee() { return jobFee; }
    public String getDriverFee() { return driverFee; }
    public String getNoticeId() { return noticeId; }
    public String getNoticeName() { return noticeName; }
    public String getRemark() { return remark; }
    public int getSchedulingStatus() { return schedulingStatus; }
    public int getIsGrab() { return isGrab; }
    public int getSchedulingType() { return schedulingType; }
    public String getRouteName() { return routeName; }
    public String getCityName() { return cityName; }
    public String getMileage() { return mileage; }
    public String getStar() { return star; }
    public String getContent() { return content; }
}
