/*
 * The single overtime bill operations that the platform calls on OtBillService.
 */
package kd.wtc.wtom.mservice.api;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.bill.BillPermQueryParam;
import kd.wtc.wtbs.common.bill.OtBillQueryParam;

public interface IOtBillService {

    List<DynamicObject> defaultQuery(OtBillQueryParam param);

    void discardBill(List<Long> attFileIdList);

    BillPermQueryParam getDefaultPerm();
}
