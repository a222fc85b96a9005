package com.zallavel.admin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date text in the "yyyy-MM-dd" and "HH:mm" forms the server uses. */
public class DateUtil {

    public static String getYYYY_MM_DD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }

    public static String getHHmm(long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(time);
    }

    /** "yyyy-MM-dd" text of a day; month is 1-based. */
    public static String getYYYMMDDForStr(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** Local midnight of a "yyyy-MM-dd" day in millis, 0 when the text is no date. */
    public static long getLongTime(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
