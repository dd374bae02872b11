/*
 * The batch overtime checks that the platform calls on BatchOtCheckMicroServiceImpl.
 */
package kd.wtc.wtom.mservice.api.batchot;

import kd.wtc.wtbs.common.bill.batchbill.BatchBillCheckResult;
import kd.wtc.wtom.common.batch.BatchOtCheckVo;

public interface IBatchOtCheckMicroService {

    BatchBillCheckResult checkBatchOtInfo(BatchOtCheckVo batchOtCheckVo);

    BatchBillCheckResult checkBatchApply(BatchOtCheckVo batchOtCheckVo);

    BatchBillCheckResult checkChange(BatchOtCheckVo batchOtCheckVo);
}
