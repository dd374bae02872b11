/*
 * The overtime helper operations that the platform calls on OTServiceImpl.
 */
package kd.wtc.wtom.mservice.api;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.wtc.wtbs.business.bill.BillUnifyResult;
import kd.sdk.wtc.wtom.business.common.OtRuleQuery;
import kd.sdk.wtc.wtom.business.common.OtRuleResp;
import kd.sdk.wtc.wtom.business.common.OtStandardDutyDateQuery;
import kd.sdk.wtc.wtom.business.common.OtStandardDutyDateResp;
import kd.sdk.wtc.wtom.business.validate.OtBillValidateResult;

public interface IOTService {

    /**
     * OTApplyHelper's method of this name gives one response per roster day of each query, in date
     * order.
     */
    List<OtStandardDutyDateResp> fillOTDutyDateInfo(List<OtStandardDutyDateQuery> otStandardDutyDateQuery);

    /**
     * OTApplyHelper's method of this name gives exactly one response per query, with a null rule
     * where none is assigned.
     */
    List<OtRuleResp> fillOTRuleInfo(List<OtRuleQuery> otRuleQueryList);

    /**
     * OTApplyHelper's method of this name gives one result per bill, failing it on org permission
     * or on an overlap.
     */
    List<OtBillValidateResult> validateOtDy(List<DynamicObject> queryOtBillDys, String appId);

    List<BillUnifyResult> getOtApplyTime(List<DynamicObject> otBillDyns);

    List<BillUnifyResult> getOtTimeBucket(List<DynamicObject> otBillDyns);
}
