/*
 * A batch overtime check request: the files and the period to apply for, and, for a change, the
 * batch bill that is changed.
 */
package kd.wtc.wtom.common.batch;

import java.util.Date;
import java.util.List;

public class BatchOtCheckVo {

    private String traceId;

    private Long billId;

    private List<Long> attFileIds;

    private Date startDate;

    private Date endDate;

    public String getTraceId() {
        return traceId;
    }

    public Long getBillId() {
        return billId;
    }

    public List<Long> getAttFileIds() {
        return attFileIds;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
