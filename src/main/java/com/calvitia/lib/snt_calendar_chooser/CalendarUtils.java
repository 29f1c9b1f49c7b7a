/*
 * Orders two Calendar values by calendar day or by calendar month. Each comparison checks the year
 * first, then the month, then the day of month, so the time of day has no effect. Each field is
 * read in that Calendar's own time zone.
 */
package com.calvitia.lib.snt_calendar_chooser;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * 比较两个Calendar的日期先后
     *
     * @return 0相同时间;大于0 前面时间大于后面;小于0 前面时间小于后面
     */
    public static int compareDays(Calendar calendar1, Calendar calendar2) {
        // The year and month steps return exactly 1 or -1, but the last step returns whatever
        // Integer.compare gives, so callers should test only the sign.
        if (calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)) {
            return 1;
        } else if (calendar1.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR)) {
            return -1;
        } else if (calendar1.get(Calendar.MONTH) > calendar2.get(Calendar.MONTH)) {
            return 1;
        } else if (calendar1.get(Calendar.MONTH) < calendar2.get(Calendar.MONTH)) {
            return -1;
        } else {
            return Integer.compare(calendar1.get(Calendar.DAY_OF_MONTH), calendar2.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * 比较两个Calendar的月份先后
     *
     * @return 0相同月份;大于0 前面时间大于后面;小于0 前面时间小于后面
     */
    public static int compareMonths(Calendar calendar1, Calendar calendar2) {
        if (calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)) {
            return 1;
        } else if (calendar1.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR)) {
            return -1;
        } else {
            // Example: March 2020 against January 2020 has equal years, then compares the 0-based
            // month fields 2 and 0, which gives a positive result.
            return Integer.compare(calendar1.get(Calendar.MONTH), calendar2.get(Calendar.MONTH));
        }
    }
}
