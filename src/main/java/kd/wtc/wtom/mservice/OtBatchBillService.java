/*
 * Finds batch overtime bills by first running the single-bill query and then loading the batch
 * bills those rows point to. Each single row carries its batch id in mid, and the distinct ids are
 * loaded from wtom_batchotapply. That load can be narrowed by this class's own permission filter
 * and trimmed to the requested properties. Discard and the default permission setting target the
 * batch entity rather than the single one.
 */
package kd.wtc.wtom.mservice;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.bill.BillCommonService;
import kd.wtc.wtbs.business.bill.BillDiscardService;
import kd.wtc.wtbs.common.bill.BillPermQueryParam;
import kd.wtc.wtbs.common.bill.OtBatchBillQueryParam;
import kd.wtc.wtbs.common.bill.OtBillQueryParam;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtom.mservice.api.IOtBatchBillService;
import kd.wtc.wtom.mservice.api.IOtBillService;

public class OtBatchBillService implements IOtBatchBillService {

    private final static Log LOG = LogFactory.getLog(OtBatchBillService.class);

    @Override
    public List<DynamicObject> defaultQuery(OtBatchBillQueryParam param) {
        // With no batch parameter, or no nested single-bill parameter, there is nothing to search
        // by, so an empty immutable list is returned.
        if (param == null || param.getSingleQueryParam() == null) {
            return Collections.emptyList();
        }
        IOtBillService otBillService = new OtBillService();
        List<DynamicObject> singleOtDyList = otBillService.defaultQuery(param.getSingleQueryParam());

        if (WTCCollections.isEmpty(singleOtDyList)) {
            return Collections.emptyList();
        }
        // Several single bills can belong to one batch, and collecting mid into a Set removes the
        // repeats: three rows with mids 7, 7 and 9 load only batches 7 and 9.
        Set<Long> batchIds = singleOtDyList.stream().map(bi -> bi.getLong("mid")).collect(Collectors.toSet());
        return getBatchDyById(batchIds, param);
    }

    private List<DynamicObject> getBatchDyById(Set<Long> batchIds, OtBatchBillQueryParam param) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("wtom_batchotapply");
        // This default filter passes every row with a nonzero id, so the query always receives two
        // filters. It is replaced by the permission filter only when the batch parameter asks for
        // an auth check.
        QFilter billPermQFilter  = new QFilter("id", "!=", 0L);
        if (param.isCheckAuth()) {
            BillPermQueryParam billPermQueryParam = getDefaultPerm();
            BillCommonService billCommonService = new BillCommonService();
            billPermQFilter = billCommonService.getBillPermQFilter(billPermQueryParam.getUserId(),
                    billPermQueryParam.getAppNumber(), billPermQueryParam.getEntityNumber(),
                    billPermQueryParam.getOrgKey(), billPermQueryParam.getPerm(), billPermQueryParam.getCustomParam());
        }
        QFilter idQFilter = new QFilter("id", "in", batchIds);
        DynamicObject[] dynamicObjects;
        // A non-empty property list loads just those fields via queryOriginalArray; otherwise full
        // objects are loaded.
        if (WTCStringUtils.isNotEmpty(param.getProperties())) {
            dynamicObjects = serviceHelper.queryOriginalArray(param.getProperties(), new QFilter[]{idQFilter, billPermQFilter});
        } else {
            dynamicObjects = serviceHelper.loadDynamicObjectArray(new QFilter[]{idQFilter, billPermQFilter});
        }
        // Null or no rows gives an immutable empty list; any rows are copied into a new mutable
        // list.
        if (dynamicObjects == null || dynamicObjects.length == 0) {
            return Collections.emptyList();
        }
        return Lists.newArrayList(dynamicObjects);
    }

    @Override
    public List<DynamicObject> queryRealTimeByDutyDate(OtBatchBillQueryParam batchBillQueryParam) {
        if (batchBillQueryParam == null || batchBillQueryParam.getSingleQueryParam() == null) {
            return Collections.emptyList();
        }
        OtBillQueryParam param = batchBillQueryParam.getSingleQueryParam();
        IOtBillService otBillService = new OtBillService();
        List<DynamicObject> afterFilterDy = otBillService.defaultQuery(param);
        // Uses the same single-to-batch lookup as defaultQuery, then logs how many batch bills
        // remain after the id and permission filters.
        Set<Long> batchIds = afterFilterDy.stream().map(bi -> bi.getLong("mid")).collect(Collectors.toSet());
        List<DynamicObject> batchDyAfterPerm = getBatchDyById(batchIds, batchBillQueryParam);
        LOG.info("OtBatchBillService_queryRealTimeByDutyDate batchDyAfterPerm.size = {}", batchDyAfterPerm.size());
        return batchDyAfterPerm;
    }

    /**
     * 加班批量申请作废接口
     */
    @Override
    public void discardBill(List<Long> attFileIdList) {
        BillDiscardService.getInstance().discardBill(attFileIdList, "wtom_batchotapply");
    }

    /**
     * The batch permission setting uses the current user, the wtam app, the wtom_batchotapply
     * entity, org as the organization field, a fixed permission item and no custom parameters.
     */
    @Override
    public BillPermQueryParam getDefaultPerm() {
        return new BillPermQueryParam(RequestContext.get().getCurrUserId(), "wtam",
                "wtom_batchotapply", "org", "47150e89000000ac", Collections.emptyMap());
    }
}
