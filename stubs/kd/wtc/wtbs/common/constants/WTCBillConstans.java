// Stand-in for the platform's bill constants.
package kd.wtc.wtbs.common.constants;

import java.util.List;

import com.google.common.collect.ImmutableList;

public class WTCBillConstans {

    /** Submitted and audited: the bills on the audit way. */
    public static final List<String> AUDIT_IN_WAY_STATUS = ImmutableList.of("B", "C");
}
