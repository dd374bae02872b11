// Stand-in for the platform's single overtime bill query parameter.
package kd.wtc.wtbs.common.bill;

import java.util.Date;
import java.util.List;

import kd.wtc.wtbs.common.constants.WTCBillConstans;
import kd.wtc.wtbs.common.util.WTCCollections;

public class OtBillQueryParam {

    private List<Long> attFileBoIds;

    private Date startDate;

    private Date endDate;

    private List<String> billStatus;

    private boolean checkAuth;

    private BillPermQueryParam billPermQueryParam;

    public void reInitBillQueryParam() {
        if (WTCCollections.isEmpty(billStatus)) {
            billStatus = WTCBillConstans.AUDIT_IN_WAY_STATUS;
        }
    }

    public List<Long> getAttFileBoIds() {
        return attFileBoIds;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public List<String> getBillStatus() {
        return billStatus;
    }

    public boolean isCheckAuth() {
        return checkAuth;
    }

    public BillPermQueryParam getBillPermQueryParam() {
        return billPermQueryParam;
    }

    public void setBillPermQueryParam(BillPermQueryParam billPermQueryParam) {
        this.billPermQueryParam = billPermQueryParam;
    }
}
