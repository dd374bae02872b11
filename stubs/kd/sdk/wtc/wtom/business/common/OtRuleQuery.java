// Stand-in for the platform SDK's overtime rule question: the rule of a file on a date.
package kd.sdk.wtc.wtom.business.common;

import java.util.Date;

public class OtRuleQuery {

    private Long attFileBoId;

    private Date date;

    public Long getAttFileBoId() {
        return attFileBoId;
    }

    public Date getDate() {
        return date;
    }
}
