/*
 * Serves as the microservice entry point for batch overtime checks, handling info, apply and
 * change checks. Each call logs the request's trace id, builds a new BatchOtCheckService from the
 * request, and hands that same request to the matching check, returning its result unchanged.
 */
package kd.wtc.wtom.mservice.batchot;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.wtc.wtbs.common.bill.batchbill.BatchBillCheckResult;
import kd.wtc.wtom.business.batch.BatchOtCheckService;
import kd.wtc.wtom.common.batch.BatchOtCheckVo;
import kd.wtc.wtom.mservice.api.batchot.IBatchOtCheckMicroService;

/**
 * 批量加班单校验微服务实现
 * description: 批量加班单校验微服务实现
 *
 */
public class BatchOtCheckMicroServiceImpl implements IBatchOtCheckMicroService {

    private static final Log LOG = LogFactory.getLog(BatchOtCheckMicroServiceImpl.class);

    @Override
    public BatchBillCheckResult checkBatchOtInfo(BatchOtCheckVo batchOtCheckVo) {
        // The request must not be null, because getTraceId is called on it before anything else
        // runs.
        LOG.info("{}:BatchOtCheckMicroServiceImpl.checkBatchOtInfo begin",batchOtCheckVo.getTraceId());
        // A fresh service is made for every call, so no check state carries over between requests.
        BatchOtCheckService batchOtCheckService = this.createBatchOtCheckService(batchOtCheckVo);
        return batchOtCheckService.checkBatchOtInfo(batchOtCheckVo);
    }

    @Override
    public BatchBillCheckResult checkBatchApply(BatchOtCheckVo batchOtCheckVo) {
        LOG.info("{}:BatchOtCheckMicroServiceImpl.checkBatchApply begin",batchOtCheckVo.getTraceId());
        BatchOtCheckService batchOtCheckService = this.createBatchOtCheckService(batchOtCheckVo);
        return batchOtCheckService.checkBatchApply(batchOtCheckVo);
    }

    @Override
    public BatchBillCheckResult checkChange(BatchOtCheckVo batchOtCheckVo) {
        LOG.info("{}:BatchOtCheckMicroServiceImpl.checkChange begin",batchOtCheckVo.getTraceId());
        BatchOtCheckService batchOtCheckService = this.createBatchOtCheckService(batchOtCheckVo);
        return batchOtCheckService.checkChange(batchOtCheckVo);
    }

    /**
     * 创建批量加班服务类
     *
     * @return BatchOtCheckService
     */
    private BatchOtCheckService createBatchOtCheckService(BatchOtCheckVo batchOtCheckVo) {
        // The service receives the request at construction and again as the check argument, so
        // both see the same object.
        return new BatchOtCheckService(batchOtCheckVo);
    }
}
