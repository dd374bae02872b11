// Stand-in for the platform SDK's overtime rule answer.
package kd.sdk.wtc.wtom.business.common;

import java.util.Date;

public class OtRuleResp {

    private final Long attFileBoId;

    private final Date date;

    private final Long otRuleId;

    private final String otRuleName;

    public OtRuleResp(Long attFileBoId, Date date, Long otRuleId, String otRuleName) {
        this.attFileBoId = attFileBoId;
        this.date = date;
        this.otRuleId = otRuleId;
        this.otRuleName = otRuleName;
    }
}
