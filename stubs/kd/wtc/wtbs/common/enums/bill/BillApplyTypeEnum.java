// Stand-in for the platform's bill apply types.
package kd.wtc.wtbs.common.enums.bill;

public enum BillApplyTypeEnum {
    OTHER("1");

    private final String code;

    BillApplyTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
