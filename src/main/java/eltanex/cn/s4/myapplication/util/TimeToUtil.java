/*
 * Formats and parses times with SimpleDateFormat in the China locale. It also turns a count of
 * seconds into text in hours and minutes.
 */
package eltanex.cn.s4.myapplication.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeToUtil {

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }

    public static String getSystemDayFormat() {
        return getSystemTimeSetFormat("yyyy-MM-dd");
    }

    public static String getSystemTimeSetFormat(String pattern) {
        return getSystemTimeSetFormat(getSystemTime(), pattern);
    }

    public static String getSystemTimeSetFormat(long time, String pattern) {
        // A fresh formatter on each call, because SimpleDateFormat instances are not thread-safe
        // to share.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Returns 0 when the text does not match the pattern.
     */
    public static long getStringToTime(String time, String pattern) {
        if (StringUtil.isEmpty(time)) {
            return 0;
        }
        try {
            // Parsing is lenient by default and uses the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Leftover seconds are dropped. For example, 3725 seconds gives 1 hour and 2 minutes. Under an
     * hour, at least 1 minute is shown, so 30 seconds gives 1分钟.
     */
    public static String getCountDownZ(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return Math.max(minutes, 1) + "分钟";
    }
}
