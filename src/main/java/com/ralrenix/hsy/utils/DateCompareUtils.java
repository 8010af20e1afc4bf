/*
 * Parses both texts with DateUtils.parse in the same format and compares the resulting instants;
 * text that does not parse throws ParseException.
 */
package com.ralrenix.hsy.utils;

import java.text.ParseException;

/**
 * Compares two date texts in the DateUtils formats (withTime as there).
 */
public class DateCompareUtils {

    /** True when second is earlier than first (for example an end date before its start date). */
    public static boolean compareDate(String first, String second, boolean withTime) throws ParseException {
        // Equal times give false here and in compareDates, since before is strict.
        return DateUtils.parse(second, withTime).before(DateUtils.parse(first, withTime));
    }

    /** True when first is earlier than second (for example an end date already past today). */
    public static boolean compareDates(String first, String second, boolean withTime) throws ParseException {
        return DateUtils.parse(first, withTime).before(DateUtils.parse(second, withTime));
    }

    /** True when time has been reached at now (time is before or equal to now). */
    public static boolean isBefore(String now, String time, boolean withTime) throws ParseException {
        // For equal times isAfter is false, so this returns true.
        return !isAfter(now, time, withTime);
    }

    /** True when time is still to come after now. */
    public static boolean isAfter(String now, String time, boolean withTime) throws ParseException {
        // Both texts must use the format chosen by withTime; DateFormat.parse ignores text after
        // the part that matches.
        return DateUtils.parse(time, withTime).after(DateUtils.parse(now, withTime));
    }
}
