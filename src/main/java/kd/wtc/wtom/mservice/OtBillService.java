/*
 * Runs the standard query for single overtime bills, attaching the default permission setting when
 * the caller asks for an auth check, and discards single bills through the shared discard service.
 */
package kd.wtc.wtom.mservice;

import java.util.Collections;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.business.bill.BillDiscardService;
import kd.wtc.wtbs.common.bill.BillPermQueryParam;
import kd.wtc.wtbs.common.bill.OtBillQueryParam;
import kd.wtc.wtom.business.unifybill.OtBillUnifyQueryService;
import kd.wtc.wtom.mservice.api.IOtBillService;

public class OtBillService implements IOtBillService {

    @Override
    public List<DynamicObject> defaultQuery(OtBillQueryParam param) {
        // Re-initialisation runs first. The permission setting is attached afterwards and only
        // when isCheckAuth is true; otherwise the parameter goes to OtBillUnifyQueryService as it
        // stands.
        param.reInitBillQueryParam();
        if (param.isCheckAuth()) {
            param.setBillPermQueryParam(getDefaultPerm());
        }
        return new OtBillUnifyQueryService(param).getBillOfDefault();
    }

    /**
     * 加班单据作废接口
     */
    @Override
    public void discardBill(List<Long> attFileIdList) {
        BillDiscardService.getInstance().discardBill(attFileIdList, "wtom_overtimeapplybill");
    }

    @Override
    public BillPermQueryParam getDefaultPerm() {
        return new BillPermQueryParam(RequestContext.get().getCurrUserId(), "wtam",
                "wtom_overtimeapplybill", "org", "47150e89000000ac", Collections.emptyMap());
    }
}
