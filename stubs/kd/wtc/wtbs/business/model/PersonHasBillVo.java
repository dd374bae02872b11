// Stand-in for the platform's request row: does this employee have a bill between these dates.
package kd.wtc.wtbs.business.model;

import java.util.Date;

public class PersonHasBillVo {

    private Long id;

    private Long employeeId;

    private Date startDate;

    private Date endDate;

    public Long getId() {
        return id;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
