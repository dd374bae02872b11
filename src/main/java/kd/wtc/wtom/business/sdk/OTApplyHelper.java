/*
 * Answers OTServiceImpl from the roster, the rule assignments and the overtime bills, whose entries
 * it reads as getEntityVos reads them.
 */
package kd.wtc.wtom.business.sdk;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.wtc.wtbs.business.bill.BillUnifyResult;
import kd.sdk.wtc.wtom.business.common.OtRuleQuery;
import kd.sdk.wtc.wtom.business.common.OtRuleResp;
import kd.sdk.wtc.wtom.business.common.OtStandardDutyDateQuery;
import kd.sdk.wtc.wtom.business.common.OtStandardDutyDateResp;
import kd.sdk.wtc.wtom.business.validate.OtBillValidateResult;
import kd.wtc.wtbs.business.auth.WTCBizDataPermissionServiceImpl;
import kd.wtc.wtbs.common.constants.WTCBillConstans;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.wtom.common.rpc.OtDutyDateStartEndTime;
import kd.wtc.wtom.common.constants.OtApplyTypeEnum;

/**
 * The static methods read and query bills for the batch check and the duty-date service. The
 * instance methods have the signatures of IOTService.
 */
public class OTApplyHelper {

    /** One entry of a bill: its duty date, its span and its minutes. */
    public static class OtEntry {
        public final Date dutyDate;
        public final OtDutyDateStartEndTime span;
        public final int minutes;

        OtEntry(Date dutyDate, Date startTime, Date endTime, int minutes) {
            this.dutyDate = dutyDate;
            this.span = new OtDutyDateStartEndTime(startTime, endTime);
            this.minutes = minutes;
        }
    }

    /** A bill's entries by otapplytype; a missing start or end falls back to the duty date's midnight. */
    public static List<OtEntry> getEntries(DynamicObject bill) {
        List<OtEntry> entries = new ArrayList<>();
        String otapplytype = bill.getString("otapplytype");
        boolean isSd = OtApplyTypeEnum.OT_SD.getNum().equals(otapplytype);
        // A bill of any other otapplytype, or of none, has no entries, so it never overlaps,
        // counts zero minutes and has no spans.
        if (!isSd && !OtApplyTypeEnum.OT_SC.getNum().equals(otapplytype)) {
            return entries;
        }
        // Each type keeps its entries and their fields under its own names, chosen here by isSd.
        for (DynamicObject entry : bill.getDynamicObjectCollection(isSd ? "sdentry" : "scentry")) {
            Date dutyDate = entry.getDate(isSd ? "otdutydate" : "dutydate");
            Date startTime = entry.getDate(isSd ? "otstartdate" : "otdstarttime");
            Date endTime = entry.getDate(isSd ? "otenddate" : "otdendtime");
            Date dutyDateZero = WTCDateUtils.getDayStart(dutyDate);
            // Falling back on midnight keeps every span free of null times. An entry with neither
            // time becomes a zero-length span such as 01-20T00:00 to 01-20T00:00.
            entries.add(new OtEntry(dutyDate, startTime == null ? dutyDateZero : startTime,
                    endTime == null ? dutyDateZero : endTime, entry.getInt(isSd ? "intottime" : "otdtime")));
        }
        return entries;
    }

    /** The non-cancelled bills on the audit way that pass filter. */
    public static DynamicObject[] queryBillsOnAuditWay(QFilter filter) {
        // Only bills whose status is one of AUDIT_IN_WAY_STATUS and that are not cancelled are
        // loaded, on top of the caller's conditions.
        filter.and("billstatus", "in", WTCBillConstans.AUDIT_IN_WAY_STATUS).and("iscancel", "=", Boolean.FALSE);
        return new HRBaseServiceHelper("wtom_overtimeapplybill").loadDynamicObjectArray(new QFilter[] {filter});
    }

    /** Those of them with an entry overlapping one of the spans, each from its start to before its end. */
    public static List<DynamicObject> queryOverlapBills(QFilter filter, List<OtDutyDateStartEndTime> spans) {
        // Both comparisons are strict, so spans that only touch do not overlap: an entry ending at
        // 10:00 and a span starting at 10:00 give no match. A zero-length entry at 00:00 still
        // matches a span from 22:00 the day before to 02:00. An empty spans list matches no bill.
        return Arrays.stream(queryBillsOnAuditWay(filter)).filter(bill -> getEntries(bill).stream().anyMatch(
                entry -> spans.stream().anyMatch(span -> entry.span.getStartTime().before(span.getEndTime())
                        && span.getStartTime().before(entry.span.getEndTime()))))
                .collect(Collectors.toList());
    }

    /**
     * Each query gives one response per roster day of its file between its start and end, both
     * included, in date order. Responses follow the order of the queries, and a query with no
     * roster day adds nothing.
     */
    public List<OtStandardDutyDateResp> fillOTDutyDateInfo(List<OtStandardDutyDateQuery> queries) {
        List<OtStandardDutyDateResp> resps = new ArrayList<>();
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wts_roster");
        for (OtStandardDutyDateQuery query : queries) {
            QFilter filter = new QFilter("attfile.id", "=", query.getAttFileBoId())
                    .and("rosterdate", ">=", query.getStartDate()).and("rosterdate", "<=", query.getEndDate());
            DynamicObject[] rosters = helper.loadDynamicObjectArray(new QFilter[] {filter});
            Arrays.sort(rosters, Comparator.comparing(roster -> roster.getDate("rosterdate")));
            for (DynamicObject roster : rosters) {
                resps.add(new OtStandardDutyDateResp(query.getAttFileBoId(), roster.getDate("rosterdate"),
                        roster.getString("datetype"), roster.getInt("worktime")));
            }
        }
        return resps;
    }

    /**
     * Each query gives exactly one response, from the first loaded assignment whose start and end
     * dates enclose the query date.
     */
    public List<OtRuleResp> fillOTRuleInfo(List<OtRuleQuery> queries) {
        List<OtRuleResp> resps = new ArrayList<>();
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtp_otruleassign");
        for (OtRuleQuery query : queries) {
            QFilter filter = new QFilter("attfile.id", "=", query.getAttFileBoId())
                    .and("startdate", "<=", query.getDate()).and("enddate", ">=", query.getDate());
            DynamicObject[] assigns = helper.loadDynamicObjectArray(new QFilter[] {filter});
            // With no assignment, the empty row reads null for both rule fields, so the response
            // still appears with a null id and name.
            DynamicObject otRule = assigns.length == 0 ? new DynamicObject() : assigns[0];
            resps.add(new OtRuleResp(query.getAttFileBoId(), query.getDate(), (Long) otRule.get("otrule.id"),
                    otRule.getString("otrule.name")));
        }
        return resps;
    }

    /** Fails a bill whose org the user may not see, or that overlaps another bill of its file. */
    public List<OtBillValidateResult> validateOtDy(List<DynamicObject> bills, String appId) {
        List<OtBillValidateResult> results = new ArrayList<>();
        // Permissions are loaded once for all bills. A user with all-org permission skips the org
        // check.
        HasPermOrgResult permOrgs = WTCBizDataPermissionServiceImpl.getInstance().getAllPermOrgs(appId,
                "wtom_overtimeapplybill");
        for (DynamicObject bill : bills) {
            long billId = bill.getLong("id");
            String message = null;
            if (!permOrgs.hasAllOrgPerm() && !permOrgs.getHasPermOrgs().contains(bill.getLong("org.id"))) {
                message = "No permission on the org of bill " + bill.getString("billno") + ".";
            } else {
                // The overlap check runs only for a bill whose org passes. It compares the bill
                // with the other bills of its file and leaves the bill itself out by id.
                QFilter filter = new QFilter("attfile.id", "=", bill.getLong("attfile.id")).and("id", "!=", billId);
                // When several bills overlap, each one overwrites the message, so only the last
                // one found is named.
                for (DynamicObject other : queryOverlapBills(filter,
                        getEntries(bill).stream().map(entry -> entry.span).collect(Collectors.toList()))) {
                    message = "The overtime overlaps bill " + other.getString("billno") + ".";
                }
            }
            results.add(new OtBillValidateResult(billId, message == null, message));
        }
        return results;
    }

    /** The minutes of each bill's entries in hours, divided as getEntityVos divides. */
    public List<BillUnifyResult> getOtApplyTime(List<DynamicObject> bills) {
        return perBill(bills, entries -> new BigDecimal(entries.stream().mapToInt(entry -> entry.minutes).sum())
                .divide(BigDecimal.valueOf(60L), 10, RoundingMode.HALF_UP));
    }

    /** The spans of each bill's entries, sorted by start. */
    public List<BillUnifyResult> getOtTimeBucket(List<DynamicObject> bills) {
        return perBill(bills, entries -> entries.stream().map(entry -> entry.span)
                .sorted(Comparator.comparing(OtDutyDateStartEndTime::getStartTime)).collect(Collectors.toList()));
    }

    /**
     * Gives one result per bill in input order, keyed by the bill's id, with data computed from
     * its entries.
     */
    private static List<BillUnifyResult> perBill(List<DynamicObject> bills, Function<List<OtEntry>, Object> data) {
        return bills.stream().map(bill -> new BillUnifyResult(bill.getLong("id"), data.apply(getEntries(bill))))
                .collect(Collectors.toList());
    }
}
