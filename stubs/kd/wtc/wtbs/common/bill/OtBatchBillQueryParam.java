// Stand-in for the platform's batch overtime bill query parameter.
package kd.wtc.wtbs.common.bill;

public class OtBatchBillQueryParam {

    private OtBillQueryParam singleQueryParam;

    private boolean checkAuth;

    private String properties;

    public OtBillQueryParam getSingleQueryParam() {
        return singleQueryParam;
    }

    public boolean isCheckAuth() {
        return checkAuth;
    }

    public String getProperties() {
        return properties;
    }
}
