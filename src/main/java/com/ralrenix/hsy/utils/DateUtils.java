/*
 * Converts between Date or millisecond values and text in two fixed patterns, using the device's
 * default time zone; most public methods are aliases of format, formatDate and parseDate.
 */
package com.ralrenix.hsy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text: "yyyy-MM-dd", or "yyyy-MM-dd HH:mm:ss" when withTime is set; millisecond
 * timestamps on the other side.
 */
public class DateUtils {

    private static SimpleDateFormat formatter(boolean withTime) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; the fixed
        // locale keeps the output independent of the device language.
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA);
    }

    /**
     * Package-private so DateCompareUtils can compare texts; throws ParseException for text that
     * does not match.
     */
    static Date parse(String text, boolean withTime) throws ParseException {
        return formatter(withTime).parse(text);
    }

    public static String format(Date date, boolean withTime) {
        return formatter(withTime).format(date);
    }

    public static String formatDate(Date date, boolean withTime) {
        return format(date, withTime);
    }

    public static String formatDate(long millis, boolean withTime) {
        return format(new Date(millis), withTime);
    }

    public static String formatMillis(long millis, boolean withTime) {
        return formatDate(millis, withTime);
    }

    public static String formatTimestamp(long millis, boolean withTime) {
        return formatDate(millis, withTime);
    }

    /** Date and time, to be compared with other date-time texts. */
    public static String formatDate(long millis) {
        // Output has the shape "yyyy-MM-dd HH:mm:ss" with a 24-hour clock.
        return formatDate(millis, true);
    }

    public static String formatTime(long millis) {
        return formatDate(millis, true);
    }

    public static long parseDate(String text, boolean withTime) {
        try {
            return parse(text, withTime).getTime();
        } catch (ParseException e) {
            // Wrapped so callers need no checked exception; text that does not parse fails at run
            // time with IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public static long toTimestamp(String text, boolean withTime) {
        return parseDate(text, withTime);
    }
}
