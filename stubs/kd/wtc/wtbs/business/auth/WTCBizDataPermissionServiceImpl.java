// Stand-in for the platform's data permission service: the orgs a user may see, from perm_userorg.
package kd.wtc.wtbs.business.auth;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.context.RequestContext;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class WTCBizDataPermissionServiceImpl {

    public static WTCBizDataPermissionServiceImpl getInstance() {
        return new WTCBizDataPermissionServiceImpl();
    }

    public HasPermOrgResult getAllPermOrgs(String appId, String entityNumber) {
        return getPermOrgs(RequestContext.get().getCurrUserId());
    }

    /** A user with no perm_userorg row sees all orgs. */
    public static HasPermOrgResult getPermOrgs(long userId) {
        List<Long> orgIds = Stream.of(new HRBaseServiceHelper("perm_userorg").loadDynamicObjectArray(
                new QFilter[] {new QFilter("user", "=", userId)})).map(row -> row.getLong("org.id"))
                .collect(Collectors.toList());
        return new HasPermOrgResult(orgIds.isEmpty(), orgIds);
    }
}
