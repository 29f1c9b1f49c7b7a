/*
 * Converts numbers and date strings into display text: cents to yuan with two decimals, grouped
 * numbers, a percent suffix, and dates reparsed into slash-separated form. The date methods build
 * new SimpleDateFormat objects on each call and pass any ParseException to the caller.
 */
package com.zallato.plan.pub.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    /**
     * 金额格式化：分–》元
     * @param fen 例如：201
     * @return 例如：2.01
     */
    public static String formatMoney(long fen) {
        // Dividing a whole number of fen by 100 at scale 2 is exact, so HALF_UP never changes the
        // result; -5 gives "-0.05" and 100 gives "1.00".
        BigDecimal y = new BigDecimal(fen).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(y);
    }

    /**
     * 添加%
     */
    public static String formatPercent(String percentNum){
        return TextUtils.isEmpty(percentNum)?"":percentNum + "%";
    }

    /**
     * 数字格式化：千分位，最多两位小数，例如 1234567.891 -> 1,234,567.89
     */
    public static String formatNumber(double number) {
        // The optional # decimals drop trailing zeros, so 1000 gives "1,000" and 0.5 gives "0.5".
        DecimalFormat format = new DecimalFormat("#,##0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }

    /**
     * Numbers given as text are formatted like formatNumber(double); empty text gives "", and text
     * that is not a number is returned unchanged.
     */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        try {
            // Text made only of spaces passes the empty check but trims to "", which fails to
            // parse, so that text is returned unchanged.
            return formatNumber(Double.parseDouble(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 日期格式的转换
     * @param date yyyymmdd
     * @return yyyy/mm/dd
     */
    public static String formatCompactDate(String date) throws ParseException {
        SimpleDateFormat dataFormat1=new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        SimpleDateFormat dataFormat2=new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls into
        // January of the next year instead of throwing.
        Date before=dataFormat1.parse(date);
        String after=dataFormat2.format(before);
        return after;
    }

    public static String formatDateWithPattern(String date,String pattern) throws ParseException {
        SimpleDateFormat dataFormat1=new SimpleDateFormat(pattern, Locale.CHINA);
        SimpleDateFormat dataFormat2=new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        Date before=dataFormat1.parse(date);
        String after=dataFormat2.format(before);
        return after;
    }

    public static String formatYearMonth(String date) throws ParseException{
        SimpleDateFormat dataFormat1=new SimpleDateFormat("yyyyMM", Locale.CHINA);
        SimpleDateFormat dataFormat2=new SimpleDateFormat("yyyy/MM", Locale.CHINA);
        Date before=dataFormat1.parse(date);
        String after=dataFormat2.format(before);
        return after;
    }
}
