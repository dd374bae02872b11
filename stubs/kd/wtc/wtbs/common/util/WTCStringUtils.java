// Stand-in for the platform's string helpers.
package kd.wtc.wtbs.common.util;

public class WTCStringUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static String joinOnDot(String[] parts) {
        return String.join(".", parts);
    }
}
