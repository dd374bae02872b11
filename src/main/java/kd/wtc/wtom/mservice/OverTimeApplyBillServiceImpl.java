/*
 * Answers questions about a person's overtime bills in wtom_overtimeapplybill. A bill has two
 * kinds of entry: scentry, dated by dutydate, and sdentry, dated by otdutydate. Every date query
 * matches a bill when either kind has a date in range, and where entry detail matters each entry
 * is checked again in memory. getOverTimeApplyBill turns matching entries into sorted
 * EffectiveEntityVo rows, and the two hasOtBill methods report, per file id, whether a bill exists
 * from a date on. personHasOtBill answers per request row using one query over the widest date
 * range.
 */
package kd.wtc.wtom.mservice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.business.auth.WTCBizDataPermissionServiceImpl;
import kd.wtc.wtbs.business.model.EffectiveEntityVo;
import kd.wtc.wtbs.business.model.PersonHasBillVo;
import kd.wtc.wtbs.common.constants.WTCBillConstans;
import kd.wtc.wtbs.common.enums.bill.BillApplyTypeEnum;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtbs.wtom.common.rpc.OtDutyDateStartEndTime;
import kd.wtc.wtom.business.rpc.OTApplyRPCHelper;
import kd.wtc.wtom.common.constants.OtApplyTypeEnum;
import kd.wtc.wtom.mservice.api.IOverTimeApplyBillService;

public class OverTimeApplyBillServiceImpl implements IOverTimeApplyBillService {
    /**
     * Loads non-cancelled bills with status C for one attendance file that have any entry date
     * between sDate and eDate, then converts the matching entries. A bill can pass this database
     * filter and still hold entries outside the range; getEntityVos drops those.
     */
    @Override
    public List<EffectiveEntityVo> getOverTimeApplyBill(Long attFileId, Date sDate, Date eDate) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtom_overtimeapplybill");

        QFilter filter = new QFilter("attfile.id", "=", attFileId).and("billstatus", "=", "C")
                .and("iscancel", "=", Boolean.FALSE);
        HasPermOrgResult allPermOrgs = WTCBizDataPermissionServiceImpl.getInstance().getAllPermOrgs("wtam",
                "wtom_overtimeapplybill");
        // The org filter is added only when the user lacks access to all orgs and a permitted-org
        // list is returned. With full access, or with a null list, no org restriction applies.
        if (!allPermOrgs.hasAllOrgPerm() && allPermOrgs.getHasPermOrgs() != null) {
            filter.and("org", "in", allPermOrgs.getHasPermOrgs());
        }
        QFilter timeFilter = new QFilter("scentry.dutydate", ">=", sDate).and("scentry.dutydate", "<=", eDate);
        QFilter ownDateFilter = new QFilter("sdentry.otdutydate", ">=", sDate).and(
            "sdentry.otdutydate", "<=", eDate);
        QFilter dateTimeFilter = timeFilter.or(ownDateFilter);
        filter.and(dateTimeFilter);
        DynamicObject[] overtimeDys = helper.loadDynamicObjectArray(new QFilter[] {filter});
        ArrayList<EffectiveEntityVo> effectiveEntityVos = new ArrayList<>();
        // When no bills are found, an empty mutable list is returned rather than null.
        if (HRArrayUtils.isEmpty(overtimeDys)) {
            return effectiveEntityVos;
        }
        return getEntityVos(overtimeDys, effectiveEntityVos, sDate, eDate);
    }

    @Override
    public Map<Long, Map<Date, OtDutyDateStartEndTime>> queryDutyDateMaxAndMinTime(Set<Long> employeeIds, Date startDate, Date endDate){
        // Delegates to the RPC helper and returns the per-employee, per-date start and end times
        // unchanged.
        OTApplyRPCHelper rpcHelper = new OTApplyRPCHelper();
        return rpcHelper.queryDutyDateMaxAndMinTime(employeeIds, startDate, endDate);
    }

    /**
     * Maps each given attendance file id to whether it has a non-cancelled bill with status C and
     * any entry date on or after effectdate; there is no upper date bound.
     */
    @Override
    public Map<Long, Boolean> hasOtBill(List<Long> attfileboIds, Date effectdate) {
        Map<Long, Boolean> result = new HashMap<>(4);
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtom_overtimeapplybill");
        QFilter filter = new QFilter("attfile.id", "in", attfileboIds).and("billstatus", "in", "C")
                .and("iscancel", "=", false);
        QFilter timeFilter = new QFilter("scentry.dutydate", ">=", effectdate);
        QFilter ownDateFilter = new QFilter("sdentry.otdutydate", ">=", effectdate);
        QFilter dateTimeFilter = timeFilter.or(ownDateFilter);
        // Only attfile.id is selected. One file can appear more than once, which does not matter
        // because the lookup below only tests membership.
        DynamicObject[] query = helper.query("attfile.id",
                new QFilter[] {filter.and(dateTimeFilter)});
        // If the query returns null, the map stays empty rather than holding false values.
        // Otherwise every input id gets a key: ids 1 and 2 with rows only for 1 give {1=true,
        // 2=false}, and repeated input ids collapse to one key.
        if (query != null) {
            List<Long> hasbill = Arrays.stream(query).map(e -> e.getLong("attfile.id"))
                    .collect(Collectors.toList());
            for (Long attfilebo : attfileboIds) {
                result.put(attfilebo, hasbill.contains(attfilebo));
            }
        }
        return result;
    }

    /**
     * Performs the same check as hasOtBill, but counts bills whose status is any value in
     * AUDIT_IN_WAY_STATUS instead of only C.
     */
    @Override
    public Map<Long, Boolean> hasValidOtBill(List<Long> attfileboIds, Date effectdate) {
        Map<Long, Boolean> result = new HashMap<>(4);
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtom_overtimeapplybill");
        QFilter filter =
            new QFilter("attfile.id", "in", attfileboIds).and("billstatus", "in", WTCBillConstans.AUDIT_IN_WAY_STATUS);
        filter.and(new QFilter("iscancel", "=", false));
        QFilter timeFilter = new QFilter("scentry.dutydate", ">=", effectdate);
        QFilter ownDateFilter = new QFilter("sdentry.otdutydate", ">=", effectdate);
        QFilter dateTimeFilter = timeFilter.or(ownDateFilter);
        DynamicObject[] query = helper.query("attfile.id",
                new QFilter[] {filter.and(dateTimeFilter)});
        if (query != null) {
            List<Long> hasbill = Arrays.stream(query).map(e -> e.getLong("attfile.id"))
                    .collect(Collectors.toList());
            for (Long attfilebo : attfileboIds) {
                result.put(attfilebo, hasbill.contains(attfilebo));
            }
        }
        return result;
    }

    /**
     * Builds one EffectiveEntityVo per entry whose belong date falls in [sDate, eDate]. Results
     * from all bills are appended to the passed list, which is then sorted by start date.
     */
    private ArrayList<EffectiveEntityVo> getEntityVos(DynamicObject[] overtimeDys,
        ArrayList<EffectiveEntityVo> effectiveEntityVos, Date sDate, Date eDate) {
        for (DynamicObject overtimeDy : overtimeDys) {
            String otapplytype = overtimeDy.getString("otapplytype");
            // Bills without an apply type are skipped, because both the entry collection and the
            // field names depend on it.
            if (HRStringUtils.isEmpty(otapplytype)) {
                continue;
            }
            // The OTHER code selects the sdentry collection; any other type reads scentry.
            DynamicObjectCollection dynamicObjectCollection =
                otapplytype.equals(BillApplyTypeEnum.OTHER.getCode())
                    ? overtimeDy.getDynamicObjectCollection("sdentry")
                    : overtimeDy.getDynamicObjectCollection("scentry");
            for (DynamicObject dynamicObject : dynamicObjectCollection) {
                String subType = null;
                Date startdate = null;
                Date endDate = null;
                Date belongDate = null;
                int applyTime = 0;
                // A type matching neither OT_SD nor OT_SC leaves belongDate null, so every entry
                // of that bill is dropped by the range check below.
                if (OtApplyTypeEnum.OT_SD.getNum().equals(otapplytype)) {
                    subType = dynamicObject.getString(WTCStringUtils.joinOnDot(new String[] {"sdottype", "name"}));
                    startdate = dynamicObject.getDate("otstartdate");
                    endDate = dynamicObject.getDate("otenddate");
                    belongDate = dynamicObject.getDate("otdutydate");
                    applyTime = dynamicObject.getInt("intottime");
                } else if (OtApplyTypeEnum.OT_SC.getNum().equals(otapplytype)) {
                    subType = dynamicObject.getString(WTCStringUtils.joinOnDot(new String[] {"scottype", "name"}));
                    startdate = dynamicObject.getDate("otdstarttime");
                    endDate = dynamicObject.getDate("otdendtime");
                    belongDate = dynamicObject.getDate("dutydate");
                    applyTime = dynamicObject.getInt("otdtime");
                }
                // This entry-level range check is needed because the database filter matched the
                // bill as a whole.
                if (belongDate == null || !WTCDateUtils.betweenDay(belongDate, sDate, eDate)) {
                    continue;
                }
                //开始时间为当天的零点
                Date dutyDateZero = WTCDateUtils.getDayStart(belongDate);
                // A missing start or end falls back to midnight of the belong date, so startDate
                // is never null, which the final sort relies on.
                Date billStartDate = startdate == null ? dutyDateZero : startdate;
                Date billEndDate = endDate == null ? dutyDateZero : endDate;
                EffectiveEntityVo effectiveEntityVo = new EffectiveEntityVo();
                String formId = getFormId(overtimeDy);
                effectiveEntityVo.setId(overtimeDy.getLong("id"));
                effectiveEntityVo.setBillno(overtimeDy.getString("billno"));
                effectiveEntityVo.setChildType(subType);
                effectiveEntityVo.setStartDate(billStartDate);
                effectiveEntityVo.setEndDate(billEndDate);
                effectiveEntityVo.setFormId(formId);
                // The stored integer is divided by 60 to 10 decimal places with HALF_UP rounding:
                // 90 gives 1.5000000000 and 100 gives 1.6666666667.
                BigDecimal applyTimeMin = new BigDecimal(applyTime).divide(BigDecimal.valueOf(60L), 10, RoundingMode.HALF_UP);
                effectiveEntityVo.setApplyTime(applyTimeMin);
                effectiveEntityVo.setUnit("C");
                effectiveEntityVos.add(effectiveEntityVo);
            }
        }
        // Sorting by ascending start across all bills means entries from different bills
        // interleave by time.
        effectiveEntityVos.sort(Comparator.comparing(EffectiveEntityVo::getStartDate));

        return effectiveEntityVos;
    }

    /**
     * Picks the form that displays the bill. An applytyperadio of "0" selects the self-service
     * forms and any other value the standard ones, and ischange switches either to its change
     * form. For example, "0" with ischange gives wtom_otselfbillchange, and "1" without it gives
     * wtom_overtimeapplybill.
     */
    private static String getFormId(DynamicObject overtimeDy) {
        String applytyperadio = overtimeDy.getString("applytyperadio");
        boolean isSelfApply = HRStringUtils.equals(applytyperadio, "0");
        String formId = isSelfApply ? "wtom_otbillself" : "wtom_overtimeapplybill";
        boolean isChange = overtimeDy.getBoolean("ischange");
        if (isChange) {
            formId = isSelfApply ? "wtom_otselfbillchange"
                : "wtom_otbillchange";
        }
        return formId;
    }

    /**
     * Answers, per request row id, whether the row's employee has a non-cancelled bill with status
     * in AUDIT_IN_WAY_STATUS and an entry date within the row's own start and end dates,
     * inclusive.
     */
    @Override
    public Map<Long, Boolean> personHasOtBill(List<PersonHasBillVo> personHasBillVoList) {
        // One query covers all rows, so it uses the earliest start and latest end across them: for
        // rows from the 1st to the 5th and from the 3rd to the 10th, the query range is the 1st to
        // the 10th.
        Date minDate = null;
        Date maxDate = null;
        //获取范围的最小时间 和最大时间
        for (PersonHasBillVo personHasBillVo : personHasBillVoList) {
            Date startDate = personHasBillVo.getStartDate();
            if (startDate != null && (minDate == null || minDate.compareTo(startDate) > 0)) {
                minDate = startDate;
            }
            Date endDate = personHasBillVo.getEndDate();
            if (endDate != null && (maxDate == null || maxDate.compareTo(endDate) < 0)) {
                maxDate = endDate;
            }
        }
        List<Long> personIdList = personHasBillVoList.stream().map(PersonHasBillVo::getEmployeeId)
            .collect(Collectors.toList());
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtom_overtimeapplybill");
        //过滤和员工的编排中的单据
        QFilter filter = new QFilter("employee.id", "in", personIdList).and(
            "billstatus", "in", WTCBillConstans.AUDIT_IN_WAY_STATUS);
        QFilter timeFilter = new QFilter("scentry.dutydate", ">=", minDate)
            .and(new QFilter("scentry.dutydate", "<=", maxDate));
        QFilter ownDateFilter = new QFilter("sdentry.otdutydate", ">=", minDate)
            .and(new QFilter("sdentry.otdutydate", "<=", maxDate));
        QFilter dateTimeFilter = timeFilter.or(ownDateFilter);

        QFilter isNotCancel=new QFilter("iscancel","=",Boolean.FALSE);
        //排班日期或是休息日期
        DynamicObject[] queryDys = helper
            .query("employee.id, scentry.dutydate, sdentry.otdutydate", new QFilter[] { filter.and(dateTimeFilter),isNotCancel});

        // The map holds only TRUE values. A row with no matching entry gets no key at all, unlike
        // hasOtBill, which stores false.
        Map<Long, Boolean> resultMap = Maps.newHashMapWithExpectedSize(queryDys == null ? 0 : queryDys.length);
        if (queryDys != null) {
            for (DynamicObject dy : queryDys) {
                // The database range is the union of all rows, so each returned bill is rechecked
                // against every row for the same employee. Rows lacking a start or end date never
                // match.
                long employeeId = dy.getLong("employee.id");
                //遍历参数范围
                for (PersonHasBillVo personHasBillVo : personHasBillVoList) {
                    Date startDate = personHasBillVo.getStartDate();
                    Date endDate = personHasBillVo.getEndDate();
                    //满足两个条件，日期和员工id
                    if (personHasBillVo.getEmployeeId() == employeeId && startDate != null && endDate != null) {
                        DynamicObjectCollection scentryDys = dy.getDynamicObjectCollection("scentry");
                        for (DynamicObject scentryDy : scentryDys) {
                            Date dutyDate = scentryDy.getDate("dutydate");
                            // Both bounds are inclusive: a row from the 1st to the 5th matches a
                            // duty date on the 5th.
                            if (startDate.compareTo(dutyDate) <= 0 && endDate.compareTo(dutyDate) >= 0) {
                                resultMap.put(personHasBillVo.getId(), Boolean.TRUE);
                            }
                        }
                        DynamicObjectCollection sdentryDys = dy.getDynamicObjectCollection("sdentry");
                        for (DynamicObject sdentryDy : sdentryDys) {
                            Date otDutyDate = sdentryDy.getDate("otdutydate");
                            if (startDate.compareTo(otDutyDate) <= 0 && endDate.compareTo(otDutyDate) >= 0) {
                                resultMap.put(personHasBillVo.getId(), Boolean.TRUE);
                            }
                        }
                    }

                }
            }
        }
        return resultMap;
    }

}
