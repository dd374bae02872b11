/*
 * Checks a batch overtime request: its files and period, the overtime they already have in it, and
 * the audited batch bill that a change replaces.
 */
package kd.wtc.wtom.business.batch;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.wtc.wtbs.common.bill.batchbill.BatchBillCheckResult;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.wtom.common.rpc.OtDutyDateStartEndTime;
import kd.wtc.wtom.business.sdk.OTApplyHelper;
import kd.wtc.wtom.common.batch.BatchOtCheckVo;

/**
 * The checks read the request held in checkVo and report each problem found as one message of a
 * fresh result.
 */
public class BatchOtCheckService {

    private final BatchOtCheckVo checkVo;

    public BatchOtCheckService(BatchOtCheckVo checkVo) {
        this.checkVo = checkVo;
    }

    /**
     * Both checks run, so a request with no files and a bad period gets two messages. The period
     * must be strictly ordered: a start equal to the end, say 01-05 and 01-05, fails just as a
     * start after the end does.
     */
    public BatchBillCheckResult checkBatchOtInfo(BatchOtCheckVo batchOtCheckVo) {
        BatchBillCheckResult result = new BatchBillCheckResult();
        if (WTCCollections.isEmpty(checkVo.getAttFileIds())) {
            result.addMessage("No attendance file is given.");
        }
        // The null checks come first so that before is never called on a missing date.
        if (checkVo.getStartDate() == null || checkVo.getEndDate() == null
                || !checkVo.getStartDate().before(checkVo.getEndDate())) {
            result.addMessage("The start must be before the end.");
        }
        return result;
    }

    /**
     * Every overlapping bill of every file counts here, since no batch is left out.
     */
    public BatchBillCheckResult checkBatchApply(BatchOtCheckVo batchOtCheckVo) {
        return checkApply(null);
    }

    public BatchBillCheckResult checkChange(BatchOtCheckVo batchOtCheckVo) {
        // Only the batch bill with this id and status C passes. If none is loaded, the check stops
        // with one message and no overlap query runs.
        QFilter filter = new QFilter("id", "=", checkVo.getBillId()).and("billstatus", "=", "C");
        if (HRArrayUtils.isEmpty(new HRBaseServiceHelper("wtom_batchotapply").loadDynamicObjectArray(
                new QFilter[] {filter}))) {
            BatchBillCheckResult result = new BatchBillCheckResult();
            result.addMessage("Batch bill " + checkVo.getBillId() + " is not audited.");
            return result;
        }
        return checkApply(checkVo.getBillId());
    }

    /** A message per overlapping bill of each file, leaving out the bills of batch replacedId. */
    private BatchBillCheckResult checkApply(Long replacedId) {
        BatchBillCheckResult result = new BatchBillCheckResult();
        for (Long attFileId : checkVo.getAttFileIds()) {
            QFilter filter = new QFilter("attfile.id", "=", attFileId);
            // For a change, bills whose mid is the changed batch are skipped, so the overtime
            // being replaced does not block its own change.
            if (replacedId != null) {
                filter.and("mid", "!=", replacedId);
            }
            // The whole period is one span. A bill with several entries inside it still gives only
            // one message per file.
            for (DynamicObject bill : OTApplyHelper.queryOverlapBills(filter, Collections.singletonList(
                    new OtDutyDateStartEndTime(checkVo.getStartDate(), checkVo.getEndDate())))) {
                result.addMessage("File " + attFileId + " has overtime in bill " + bill.getString("billno") + ".");
            }
        }
        return result;
    }
}
