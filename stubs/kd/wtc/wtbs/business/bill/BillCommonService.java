// Stand-in for the platform's bill permission filter, from the same org permissions.
package kd.wtc.wtbs.business.bill;

import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.wtc.wtbs.business.auth.WTCBizDataPermissionServiceImpl;

public class BillCommonService {

    public QFilter getBillPermQFilter(long userId, String appNumber, String entityNumber, String orgKey,
            String perm, Map<String, Object> customParam) {
        HasPermOrgResult permOrgs = WTCBizDataPermissionServiceImpl.getPermOrgs(userId);
        return permOrgs.hasAllOrgPerm() ? new QFilter("id", "!=", 0L)
                : new QFilter(orgKey, "in", permOrgs.getHasPermOrgs());
    }
}
