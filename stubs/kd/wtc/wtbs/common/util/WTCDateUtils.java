// Stand-in for the platform's date helpers, in local time.
package kd.wtc.wtbs.common.util;

import java.time.ZoneId;
import java.util.Date;

public class WTCDateUtils {

    /** By day, both ends included. */
    public static boolean betweenDay(Date date, Date start, Date end) {
        Date day = getDayStart(date);
        return !day.before(getDayStart(start)) && !day.after(getDayStart(end));
    }

    public static Date getDayStart(Date date) {
        ZoneId zone = ZoneId.systemDefault();
        return Date.from(date.toInstant().atZone(zone).toLocalDate().atStartOfDay(zone).toInstant());
    }
}
