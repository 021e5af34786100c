/*
 * Converts between second-based timestamps, numeric strings and text in fixed patterns. Every
 * output goes through formatTime with a China locale and the device's default time zone.
 * Numeric-string inputs pass through parseLong, so bad input yields "" rather than an exception.
 */
package com.evsanix.viponetoone.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。除注明外，时间均为秒级时间戳
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * 当前时间（秒）
     */
    public static long getCurrent() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 秒 -> yyyy-MM-dd
     */
    public static String time2String(long time) {
        // Seconds are scaled to milliseconds here, so 90 becomes 90,000, because Date takes
        // milliseconds.
        return formatTime("yyyy-MM-dd", time * 1000);
    }

    /**
     * 秒（数字字符串）-> yyyy-MM-dd，非数字时返回 ""
     */
    public static String time2String(String time) {
        Long t = parseLong(time);
        return t == null ? "" : time2String(t);
    }

    /**
     * yyyy-MM-dd -> 秒，格式不符时返回 0
     */
    public static long string2time(String date) {
        try {
            // The parsed Date is midnight of that day in the default time zone, and the result is
            // that instant in seconds.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 按 pattern 格式化毫秒时间
     */
    public static String formatTime(String pattern, long timeMillis) {
        // Creating a formatter on every call avoids sharing a SimpleDateFormat, which is not
        // thread-safe, between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 消息时间（秒）：今天显示 HH:mm，今年显示 MM-dd HH:mm，更早显示 yyyy-MM-dd HH:mm
     */
    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time * 1000);
        // The year is compared first; otherwise a message from the same day of the year in an
        // earlier year would fall into the today branch.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatTime("yyyy-MM-dd HH:mm", time * 1000);
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return formatTime("MM-dd HH:mm", time * 1000);
        }
        return formatTime("HH:mm", time * 1000);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss（列表刷新时间）
     */
    public static String getStringDate() {
        return formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /**
     * 约见时间（秒，数字字符串）-> yyyy-MM-dd HH:mm，非数字时返回 ""
     */
    public static String recommendTime2String(String time) {
        Long t = parseLong(time);
        return t == null ? "" : formatTime("yyyy-MM-dd HH:mm", t * 1000);
    }

    /**
     * 推荐时间（秒）-> yyyy-MM-dd
     */
    public static String time2StringRecom(long time) {
        return formatTime("yyyy-MM-dd", time * 1000);
    }

    /**
     * 秒（数字字符串）-> yyyy.MM.dd HH:mm，非数字时返回 ""
     */
    public static String time2StringPoint(String time) {
        Long t = parseLong(time);
        return t == null ? "" : formatTime("yyyy.MM.dd HH:mm", t * 1000);
    }

    /**
     * 某年某月（1 ~ 12）的天数
     */
    public static int getMaxDayOfYearAndMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current date's fields, so leftover day or time values cannot affect
        // the month being measured.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based, so month 2 becomes 1, and in a leap year the result is 29.
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Long parseLong(String str) {
        try {
            // A null string throws from trim and is caught here too, so null, blank and
            // non-numeric text all return null.
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return null;
        }
    }
}
