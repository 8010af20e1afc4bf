/*
 * Rejects "1.", ".5", "1.234" and null; any number of integer digits passes.
 */
package com.ralrenix.hsy.utils;

/**
 * A money amount: digits with at most two decimals, such as "100" or "99.5".
 */
public class AmountValidator {

    public static boolean isValidAmount(String text) {
        return PasswordChecker.matches("^\\d+(\\.\\d{1,2})?$", text);
    }
}
