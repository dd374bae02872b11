/*
 * The default query of single overtime bills: non-cancelled, with the param's statuses, and of its
 * files, period and permission setting where it gives them.
 */
package kd.wtc.wtom.business.unifybill;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.bill.BillCommonService;
import kd.wtc.wtbs.common.bill.BillPermQueryParam;
import kd.wtc.wtbs.common.bill.OtBillQueryParam;
import kd.wtc.wtbs.common.util.WTCCollections;

public class OtBillUnifyQueryService {

    /**
     * The query reads every condition from param.
     */
    private final OtBillQueryParam param;

    public OtBillUnifyQueryService(OtBillQueryParam param) {
        this.param = param;
    }

    /**
     * The statuses always restrict the query, while an empty or missing file list leaves it over
     * all files.
     */
    public List<DynamicObject> getBillOfDefault() {
        QFilter filter = new QFilter("billstatus", "in", param.getBillStatus()).and("iscancel", "=", Boolean.FALSE);
        if (!WTCCollections.isEmpty(param.getAttFileBoIds())) {
            filter.and("attfile.id", "in", param.getAttFileBoIds());
        }
        // Each entry kind starts from a filter that passes every bill and takes the bounds given.
        QFilter timeFilter = new QFilter("id", "!=", 0L);
        QFilter ownDateFilter = new QFilter("id", "!=", 0L);
        if (param.getStartDate() != null) {
            timeFilter.and("scentry.dutydate", ">=", param.getStartDate());
            ownDateFilter.and("sdentry.otdutydate", ">=", param.getStartDate());
        }
        if (param.getEndDate() != null) {
            timeFilter.and("scentry.dutydate", "<=", param.getEndDate());
            ownDateFilter.and("sdentry.otdutydate", "<=", param.getEndDate());
        }
        // A bill passes when either kind of entry has a duty date within the bounds, which are
        // inclusive. With neither bound, both sides reduce to id != 0, so the date part lets every
        // bill through. With one bound, only that side is checked.
        filter.and(timeFilter.or(ownDateFilter));
        BillPermQueryParam perm = param.getBillPermQueryParam();
        // Without a permission param, the query is not narrowed by permission.
        if (perm != null) {
            filter.and(new BillCommonService().getBillPermQFilter(perm.getUserId(), perm.getAppNumber(),
                    perm.getEntityNumber(), perm.getOrgKey(), perm.getPerm(), perm.getCustomParam()));
        }
        // The loaded rows are copied into a new list that the caller may change.
        return Lists.newArrayList(new HRBaseServiceHelper("wtom_overtimeapplybill")
                .loadDynamicObjectArray(new QFilter[] {filter}));
    }
}
