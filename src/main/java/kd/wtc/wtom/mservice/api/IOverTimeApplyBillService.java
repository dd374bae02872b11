/*
 * The questions about a person's overtime bills that the platform asks OverTimeApplyBillServiceImpl.
 */
package kd.wtc.wtom.mservice.api;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.wtc.wtbs.business.model.EffectiveEntityVo;
import kd.wtc.wtbs.business.model.PersonHasBillVo;
import kd.wtc.wtbs.wtom.common.rpc.OtDutyDateStartEndTime;

public interface IOverTimeApplyBillService {

    List<EffectiveEntityVo> getOverTimeApplyBill(Long attFileId, Date sDate, Date eDate);

    /**
     * OTApplyRPCHelper's method of this name maps employee id to duty date to the earliest start
     * and latest end of that day's overtime.
     */
    Map<Long, Map<Date, OtDutyDateStartEndTime>> queryDutyDateMaxAndMinTime(Set<Long> employeeIds, Date startDate,
            Date endDate);

    /**
     * In the example tests, this counts only audited bills, while hasValidOtBill also counts
     * submitted ones, each keyed by file id.
     */
    Map<Long, Boolean> hasOtBill(List<Long> attfileboIds, Date effectdate);

    Map<Long, Boolean> hasValidOtBill(List<Long> attfileboIds, Date effectdate);

    Map<Long, Boolean> personHasOtBill(List<PersonHasBillVo> personHasBillVoList);
}
