// Stand-in for the platform SDK's bill check answer.
package kd.sdk.wtc.wtom.business.validate;

public class OtBillValidateResult {

    private final Long billId;

    private final boolean pass;

    private final String message;

    public OtBillValidateResult(Long billId, boolean pass, String message) {
        this.billId = billId;
        this.pass = pass;
        this.message = message;
    }
}
