/*
 * Adds isMobileNumber, which applies exactly the isValidPhone check, so null or non-matching text
 * gives false.
 */
package com.ralrenix.hsy.util;

import com.ralrenix.hsy.utils.PasswordChecker;

/**
 * The same form checks as PasswordChecker, under the names the older screens use.
 */
public class PasswordValidator extends PasswordChecker {

    public static boolean isMobileNumber(String text) {
        return isValidPhone(text);
    }
}
