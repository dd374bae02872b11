// Stand-in for the platform's effective bill entry.
package kd.wtc.wtbs.business.model;

import java.math.BigDecimal;
import java.util.Date;

public class EffectiveEntityVo {

    private Long id;

    private String billno;

    private String childType;

    private Date startDate;

    private Date endDate;

    private String formId;

    private BigDecimal applyTime;

    private String unit;

    public void setId(Long id) {
        this.id = id;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setApplyTime(BigDecimal applyTime) {
        this.applyTime = applyTime;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
