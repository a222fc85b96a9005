/** Stand-in for the server API: knocks off a task with its final values. */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class KnockOffSchedulingReq extends RequestWork {
    private String id, endDate, endTime, jobFee, driverFee, settlementName, remark, extend;

    public void setId(String v) { id = v; }
    public void setEndDate(String v) { endDate = v; }
    public void setEndTime(String v) { endTime = v; }
    public void setJobFee(String v) { jobFee = v; }
    public void setDriverFee(String v) { driverFee = v; }
    public void setSettlementName(String v) { settlementName = v; }
    public void setRemark(String v) { remark = v; }
    public void setExtend(String v) { extend = v; }
}
