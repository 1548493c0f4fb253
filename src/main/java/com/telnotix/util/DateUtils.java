/*
 * Parses and formats date strings with a new SimpleDateFormat in the default locale on each call,
 * and derives comparisons, next-day text and countdown parts from them. A failed parse never
 * throws; each method falls back to its own default instead. The countdown helpers always use the
 * fixed year/month/day hours:minutes:seconds pattern.
 */
package com.telnotix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateUtils {

    private static final String COUNTDOWN_PATTERN = "yyyy/MM/dd HH:mm:ss";

    /**
     * Null and unparseable text both give null, which every caller treats as its failure case; the
     * text is trimmed first.
     */
    private static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        // A new formatter on each call means SimpleDateFormat's mutable state is never shared
        // between callers.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 把 inPattern 格式的日期转为 outPattern 格式；解析失败时原样返回（null 返回 ""）
     */
    public static String formatDate(String date, String inPattern, String outPattern) {
        Date d = parse(date, inPattern);
        if (d == null) {
            return date == null ? "" : date;
        }
        return format(d, outPattern);
    }

    /** 当前时间 */
    public static String getCurrentTime(String pattern) {
        return format(new Date(), pattern);
    }

    /** 当前日期 */
    public static String getCurrentDate(String pattern) {
        return format(new Date(), pattern);
    }

    /** 明天的日期 */
    public static String getNextDate(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime(), pattern);
    }

    /**
     * 比较两个日期：a 晚于 b 返回 1，相等返回 0，早于返回 -1；无法解析返回 -1
     */
    public static int compareDate(String a, String b, String pattern) {
        Date da = parse(a, pattern);
        Date db = parse(b, pattern);
        // Unlike compareTime, a failed parse reports -1 here, the same answer as "earlier".
        if (da == null || db == null) {
            return -1;
        }
        return Integer.signum(da.compareTo(db));
    }

    /**
     * 比较两个时间：a 晚于 b 返回 1，早于返回 -1，相等或无法解析返回 0
     */
    public static int compareTime(String a, String b, String pattern) {
        Date da = parse(a, pattern);
        Date db = parse(b, pattern);
        if (da == null || db == null) {
            return 0;
        }
        return Integer.signum(da.compareTo(db));
    }

    /**
     * 两个 "yyyy/MM/dd HH:mm:ss" 时间之差的一部分：1=时，2=分，3=秒，两位数；已过目标时间时为 "00"
     */
    public static String getTimeDifference(String now, String target, int part) {
        Date dn = parse(now, COUNTDOWN_PATTERN);
        Date dt = parse(target, COUNTDOWN_PATTERN);
        long seconds = 0;
        if (dn != null && dt != null) {
            // Counts whole seconds until the target and clamps the result at 0 once the target has
            // passed; a failed parse also leaves 0, so every part prints "00".
            seconds = Math.max(0, (dt.getTime() - dn.getTime()) / 1000);
        }
        long value;
        switch (part) {
            case 1:
                // Hours do not wrap at 24: 3725 s gives "01" hours, "02" minutes and "05" seconds,
                // while 100 hours prints as "100".
                value = seconds / 3600;
                break;
            case 2:
                value = seconds / 60 % 60;
                break;
            // Any part other than 1 or 2 falls through to seconds.
            default:
                value = seconds % 60;
                break;
        }
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * "yyyy/MM/dd HH:mm:ss" 时间加一秒
     */
    public static String addOneSecond(String time) {
        Date d = parse(time, COUNTDOWN_PATTERN);
        if (d == null) {
            // Unparseable input is handed back unchanged.
            return time;
        }
        return format(new Date(d.getTime() + 1000), COUNTDOWN_PATTERN);
    }

    /**
     * 毫秒数中的一部分：0=天，1=时(0-23)，2=分，3=秒
     */
    public static long getTimePart(long millis, int part) {
        // Negative millis clamp to 0. For example, 90061000 ms is 90061 s, which gives day 1, hour
        // 1, minute 1 and second 1.
        long seconds = Math.max(0, millis / 1000);
        switch (part) {
            case 0:
                return seconds / 86400;
            case 1:
                return seconds / 3600 % 24;
            case 2:
                return seconds / 60 % 60;
            default:
                return seconds % 60;
        }
    }
}
