// Stand-in for the platform's discard service: sets billstatus F on the bills of the given files.
package kd.wtc.wtbs.business.bill;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class BillDiscardService {

    public static BillDiscardService getInstance() {
        return new BillDiscardService();
    }

    public void discardBill(List<Long> attFileIds, String entityNumber) {
        QFilter filter = new QFilter("attfile.id", "in", attFileIds);
        for (DynamicObject bill : new HRBaseServiceHelper(entityNumber).loadDynamicObjectArray(new QFilter[] {filter})) {
            bill.set("billstatus", "F");
        }
    }
}
