/*
 * Regex checks for login form fields; every check goes through matches, which treats null as
 * invalid.
 */
package com.ralrenix.hsy.utils;

import java.util.regex.Pattern;

/**
 * Form checks: login password (6-20 letters and digits, both present), mainland mobile number,
 * e-mail address and ID card number (15 digits, or 17 digits plus a digit or X).
 */
public class PasswordChecker {

    public static boolean isValidPassword(String text) {
        // The two lookaheads need at least one digit and one letter: "abc123" passes, while
        // "abcdef" and "123456" fail.
        return matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,20}$", text);
    }

    public static boolean isValidPhone(String text) {
        return matches("^1[3-9]\\d{9}$", text);
    }

    public static boolean isMobile(String text) {
        return isValidPhone(text);
    }

    public static boolean isValidEmail(String text) {
        return matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$", text);
    }

    public static boolean isValidIdCard(String text) {
        return matches("^(\\d{15}|\\d{17}[0-9Xx])$", text);
    }

    static boolean matches(String regex, String text) {
        // Pattern.matches compiles the regex on each call and must match the entire text.
        return text != null && Pattern.matches(regex, text);
    }
}
