/*
 * The earliest start and latest end of each employee's overtime per duty date, over the bills on
 * the audit way.
 */
package kd.wtc.wtom.business.rpc;

import com.google.common.collect.Comparators;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.wtom.common.rpc.OtDutyDateStartEndTime;
import kd.wtc.wtom.business.sdk.OTApplyHelper;

public class OTApplyRPCHelper {

    /**
     * Entries of each employee's bills are kept when their duty date lies in the period, and they
     * are merged per duty date. Entries of 18:00–19:30 and 19:00–20:00 on one date give
     * 18:00–20:00. Entries need not overlap: 09:00–10:00 with 18:00–19:00 gives 09:00–19:00. An
     * entry without times counts as midnight of its duty date and can become the earliest start.
     * Employees with no kept entry get no key, and each inner TreeMap keeps its duty dates in
     * order.
     */
    public Map<Long, Map<Date, OtDutyDateStartEndTime>> queryDutyDateMaxAndMinTime(Set<Long> employeeIds,
            Date startDate, Date endDate) {
        Map<Long, Map<Date, OtDutyDateStartEndTime>> result = new HashMap<>();
        for (DynamicObject bill : OTApplyHelper.queryBillsOnAuditWay(new QFilter("employee.id", "in", employeeIds))) {
            for (OTApplyHelper.OtEntry entry : OTApplyHelper.getEntries(bill)) {
                if (WTCDateUtils.betweenDay(entry.dutyDate, startDate, endDate)) {
                    result.computeIfAbsent(bill.getLong("employee.id"), employeeId -> new TreeMap<>()).merge(
                            entry.dutyDate, entry.span, (first, second) -> new OtDutyDateStartEndTime(
                                    Comparators.min(first.getStartTime(), second.getStartTime()),
                                    Comparators.max(first.getEndTime(), second.getEndTime())));
                }
            }
        }
        return result;
    }
}
