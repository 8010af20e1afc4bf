/*
 * Holds one null-safe emptiness check for any CharSequence.
 */
package com.ralrenix.hsy.utils;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        // Whitespace such as " " has length 1, so it counts as not empty.
        return text == null || text.length() == 0;
    }
}
