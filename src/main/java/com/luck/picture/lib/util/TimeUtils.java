/*
 * Turns millisecond durations into mm:ss text and measures the gap in seconds between now and a
 * timestamp given in seconds.
 */
package com.luck.picture.lib.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * GMT keeps the formatter from adding a time-zone offset, so the output shows raw minutes and
     * seconds. The mm field wraps at 60 minutes.
     */
    private static SimpleDateFormat timeFormatter = new SimpleDateFormat("mm:ss");

    static {
        timeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public static String formatDuration(long l) {
        // Above one second, the formatter is used. Otherwise the manual path yields 00:00 or
        // 00:01; for example, 600 ms rounds 0.6 to 1.
        if (l > 1000L) {
            return formatTime(l);
        }
        long l1 = l / 60000L;
        l = Math.round(l % 60000L / 1000.0F);
        String str = "";
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(""));
        if (l1 < 10L) {
            str = "0";
        }
        stringBuilder = new StringBuilder(String.valueOf(stringBuilder.append(str).toString()));
        stringBuilder.append(l1);
        stringBuilder.append(":");
        str = stringBuilder.toString();
        stringBuilder = new StringBuilder(String.valueOf(str));
        str = "0";
        if (l >= 10L) {
            str = String.valueOf("");
        }
        stringBuilder = new StringBuilder(String.valueOf(stringBuilder.append(str).toString()));
        stringBuilder.append(l);
        return stringBuilder.toString();
    }


    public static String formatTime(long l) {
        String str;
        try {
            str = timeFormatter.format(l);
        } catch (Exception exception) {
            exception.printStackTrace();
            str = "0:00";
        }
        return str;
    }

    public static int getSecondsFromNow(long creationTime) {
        long cTime;
        try {
            // The first 10 digits of a 13-digit millisecond clock equal whole seconds. The result
            // is the absolute difference, or -1 on any error.
            String secForCurrent = String.valueOf(System.currentTimeMillis()).substring(0, 10);
            long timeStampCur = Long.parseLong(secForCurrent);
            cTime = Math.abs(timeStampCur - creationTime);

        } catch (Exception e) {
            e.printStackTrace();
            cTime = -1;
        }
        return (int) cTime;
    }
}
