/*
 * Static date and time helpers that read the system clock and default time zone: a same-day test
 * over epoch milliseconds, and formatters for the current date, time and Chinese weekday name.
 */
package com.velnovio.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

    public static final long MILLIS_IN_DAY = 86400000; //24h
    public static final int SECONDS_IN_DAY = 86400; //24h

    /**
     * 判断两个时间戳是否属于同一天（按本地时区计算，两个时间先各加3小时再比较日期）
     */
    public static boolean isSameDayOfMillis(final long m1, final long m2) {
        // Timestamps a full day or more apart fail before the day numbers are compared. The 3-hour
        // shift moves the day boundary to 21:00 local time. So 20:59 and 21:01 on one date count
        // as different days, while 22:00 and 02:00 the next morning count as the same day.
        long delta = m1 - m2;
        return delta < MILLIS_IN_DAY && delta > -MILLIS_IN_DAY && toDay(m1+ 3*60*60*1000) == toDay(m2+ 3*60*60*1000);
    }

    private static long toDay(long millis) {
        // Adds the zone offset in effect at that instant, so daylight saving is honoured, then
        // divides by a day length to get a local day number.
        return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY;
    }

    /**
     * Get the current time: day, month, year
     * @return
     */
    public static String getNowDate(){
        //自定义字符串格式化规则
        String patternStr = "yyyy-MM-dd";
        return getNowDate(patternStr);
    }

    /**
     * Builds a new SimpleDateFormat per call with the default locale and time zone; an invalid
     * pattern makes the constructor throw IllegalArgumentException.
     */
    public static String getNowDate(String pattern){
        //创建日期实例
        Date date = new Date();
        //获取格式化类实例
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        //返回日期字符串
        return simpleDateFormat.format(date);
    }

    //获取系统时间
    public static String getDateChinese(){
        return new SimpleDateFormat("MM月dd日").format(new Date());
    }

    /**
     * 获取当前系统时间，格式 HH:mm(24小时制);
     * @return String(HH:mm);
     */
    public static String getCurrentTimeHHMM() {
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentWeekDay(){
        String week = "";
        Calendar instance = Calendar.getInstance();
        // DAY_OF_WEEK follows the default time zone; week stays empty only for a value outside the
        // seven Calendar constants.
        int day = instance.get(Calendar.DAY_OF_WEEK);
        switch (day){
            case Calendar.MONDAY:
                week = "周一";
                break;
            case Calendar.TUESDAY:
                week = "周二";
                break;
            case Calendar.WEDNESDAY:
                week = "周三";
                break;
            case Calendar.THURSDAY:
                week = "周四";
                break;
            case Calendar.FRIDAY:
                week = "周五";
                break;
            case Calendar.SATURDAY:
                week = "周六";
                break;
            case Calendar.SUNDAY:
                week = "周日";
                break;
        }
        return week;
    }

}
