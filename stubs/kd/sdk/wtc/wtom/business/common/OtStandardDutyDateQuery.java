// Stand-in for the platform SDK's standard duty date question: the duty dates of a file in a period.
package kd.sdk.wtc.wtom.business.common;

import java.util.Date;

public class OtStandardDutyDateQuery {

    private Long attFileBoId;

    private Date startDate;

    private Date endDate;

    public Long getAttFileBoId() {
        return attFileBoId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
