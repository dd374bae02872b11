/*
 * How an overtime bill is applied for: OT_SC by duration, in scentry, and OT_SD by time period, in
 * sdentry. The bill's otapplytype holds the number.
 */
package kd.wtc.wtom.common.constants;

public enum OtApplyTypeEnum {
    OT_SC("0"),
    OT_SD("1");

    private final String num;

    OtApplyTypeEnum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
