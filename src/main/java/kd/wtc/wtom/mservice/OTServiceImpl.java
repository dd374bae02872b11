/*
 * Exposes overtime helper operations as a service: each method builds a fresh OTApplyHelper and
 * returns its result unchanged, so no state is kept between calls and no call order is needed.
 */
package kd.wtc.wtom.mservice;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.wtc.wtbs.business.bill.BillUnifyResult;
import kd.sdk.wtc.wtom.business.common.OtRuleQuery;
import kd.sdk.wtc.wtom.business.common.OtRuleResp;
import kd.sdk.wtc.wtom.business.common.OtStandardDutyDateQuery;
import kd.sdk.wtc.wtom.business.common.OtStandardDutyDateResp;
import kd.sdk.wtc.wtom.business.validate.OtBillValidateResult;
import kd.wtc.wtom.business.sdk.OTApplyHelper;
import kd.wtc.wtom.mservice.api.IOTService;

public class OTServiceImpl implements IOTService {

    /**
     * 查询考勤档案、考勤期间内的加班标准工作时间（含节假日）
     */
    @Override
    public List<OtStandardDutyDateResp> fillOTDutyDateInfo(List<OtStandardDutyDateQuery> otStandardDutyDateQuery) {
        // A new helper per call means this class caches and shares nothing across requests or
        // threads.
        OTApplyHelper sdkHelper = new OTApplyHelper();
        return sdkHelper.fillOTDutyDateInfo(otStandardDutyDateQuery);
    }

    /**
     * 查询考勤档案、规则相关信息
     */
    @Override
    public List<OtRuleResp> fillOTRuleInfo(List<OtRuleQuery> otRuleQueryList){
        OTApplyHelper sdkHelper = new OTApplyHelper();
        return sdkHelper.fillOTRuleInfo(otRuleQueryList);
    }

    /**
     * 加班申请相关校验是否能操作
     */
    @Override
    public List<OtBillValidateResult> validateOtDy(List<DynamicObject> queryOtBillDys, String appId){
        OTApplyHelper sdkHelper = new OTApplyHelper();
        return sdkHelper.validateOtDy(queryOtBillDys, appId);
    }

    /**
     * Passes the overtime bill objects straight to the helper and returns its per-bill results as
     * given.
     */
    @Override
    public List<BillUnifyResult> getOtApplyTime(List<DynamicObject> otBillDyns){
        OTApplyHelper sdkHelper = new OTApplyHelper();
        return sdkHelper.getOtApplyTime(otBillDyns);
    }

    /**
     * Follows the same pattern as getOtApplyTime, handing the bill list to the helper's
     * time-bucket method.
     */
    @Override
    public List<BillUnifyResult> getOtTimeBucket(List<DynamicObject> otBillDyns){
        OTApplyHelper sdkHelper = new OTApplyHelper();
        return sdkHelper.getOtTimeBucket(otBillDyns);
    }

}
