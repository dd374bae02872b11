// Stand-in for the platform SDK's per-bill result.
package kd.sdk.wtc.wtbs.business.bill;

public class BillUnifyResult {

    private final Long billId;

    private final Object data;

    public BillUnifyResult(Long billId, Object data) {
        this.billId = billId;
        this.data = data;
    }
}
