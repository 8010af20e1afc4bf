/*
 * Checks pay passwords: exactly six digits, with null rejected; isValidPayPass is an alias.
 */
package com.ralrenix.hsy.utils;

/**
 * The pay password is exactly 6 digits ("支付密码必须为6位数字").
 */
public class PasswordUtils {

    public static boolean isPayPassword(String text) {
        return PasswordChecker.matches("^\\d{6}$", text);
    }

    public static boolean isValidPayPass(String text) {
        return isPayPassword(text);
    }
}
