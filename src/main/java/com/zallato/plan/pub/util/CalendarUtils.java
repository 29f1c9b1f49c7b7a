/*
 * Turns a Calendar into year-month or year-week numbers and into text labels. Weeks count from the
 * year's first day with Monday as the start of each week, so a partial first week is week 1. The
 * labels pad numbers below 10 with a zero, so week 5 shows as 第05周.
 */
package com.zallato.plan.pub.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历相关
 */
public class CalendarUtils {

    /**
     * 获取当前日历的年月信息
     * @return index=0表示年份，index=1表示月份
     */
    public static int[] getYearMonth(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        return new int[]{year, month};
    }

    /**
     * 获取当前日历的年周信息
     * @return index=0表示年份，index=1表示周
     */
    public static int[] getYearWeek(Calendar calendar) {
        Calendar firstDate = Calendar.getInstance(Locale.CHINA); // 注意历法问题
        firstDate.setTime(calendar.getTime());
        // Moves the copy to the first day of the same year at the same clock time, so the range
        // below is measured from that point.
        firstDate.set(Calendar.MONTH, 0);
        firstDate.set(Calendar.DAY_OF_YEAR, 1);
        // 本年度第一天至当前时间的毫秒数
        long timeRange = calendar.getTimeInMillis() - firstDate.getTimeInMillis();
        long weekMillis = 7L * 24 * 3600 * 1000;
        // 周一为每周的开始，故需要做偏移矫正，保证每周的开始都为周一
        int firstDateWeekday;
        // Maps DAY_OF_WEEK, which runs from Sunday=1 to Saturday=7, onto Monday=1 to Sunday=7 by
        // adding 6, taking mod 7 and turning 0 into 7.
        int day = firstDate.get(Calendar.DAY_OF_WEEK) + 6;
        if (day % 7 == 0) {
            firstDateWeekday = 7;
        } else {
            firstDateWeekday = day % 7;
        }
        int dateWeekday;
        int day1 = calendar.get(Calendar.DAY_OF_WEEK) + 6;
        if (day1 % 7 == 0) {
            dateWeekday = 7;
        } else {
            dateWeekday = day1 % 7;
        }

        long weekRange;
        // One more week boundary has been crossed when the date's weekday comes before the first
        // day's weekday. In a year that starts on a Wednesday (3), the Monday (1) five days in has
        // 0 full weeks, and 3 > 1 gives week 2.
        if (timeRange % weekMillis == 0) {
            weekRange = timeRange / weekMillis + 1;
        } else if (firstDateWeekday > dateWeekday) {
            weekRange = timeRange / weekMillis + 2;
        } else {
            weekRange = timeRange / weekMillis + 1;
        }
        int week = (int) weekRange;
        int year = firstDate.get(Calendar.YEAR);
        return new int[]{year, week};
    }

    /**
     * 返回当前日历的年周信息
     */
    public static String formatWeek(Calendar calendar) {
        int[] yearWeek = getYearWeek(calendar);
        int year = yearWeek[0];
        int week = yearWeek[1];
        return String.format("%s年 第%s周", year, week < 10 ? "0" + week : week);
    }

    public static String formatMonth(Calendar calendar) {
        int[] yearMonth = getYearMonth(calendar);
        int year = yearMonth[0];
        int month = yearMonth[1];
        return String.format("%s年 第%s月", year, month < 10 ? "0" + month : month);
    }

    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
