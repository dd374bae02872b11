// Stand-in for the platform's string helpers.
package kd.hr.hbp.common.util;

import java.util.Objects;

public class HRStringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean equals(String first, String second) {
        return Objects.equals(first, second);
    }
}
