/*
 * The batch overtime bill operations that the platform calls on OtBatchBillService.
 */
package kd.wtc.wtom.mservice.api;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.bill.BillPermQueryParam;
import kd.wtc.wtbs.common.bill.OtBatchBillQueryParam;

public interface IOtBatchBillService {

    List<DynamicObject> defaultQuery(OtBatchBillQueryParam param);

    List<DynamicObject> queryRealTimeByDutyDate(OtBatchBillQueryParam batchBillQueryParam);

    void discardBill(List<Long> attFileIdList);

    BillPermQueryParam getDefaultPerm();
}
