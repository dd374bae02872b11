// Stand-in for the platform SDK's standard duty date answer.
package kd.sdk.wtc.wtom.business.common;

import java.util.Date;

public class OtStandardDutyDateResp {

    private final Long attFileBoId;

    private final Date dutyDate;

    private final String dateType;

    private final int workTime;

    public OtStandardDutyDateResp(Long attFileBoId, Date dutyDate, String dateType, int workTime) {
        this.attFileBoId = attFileBoId;
        this.dutyDate = dutyDate;
        this.dateType = dateType;
        this.workTime = workTime;
    }
}
