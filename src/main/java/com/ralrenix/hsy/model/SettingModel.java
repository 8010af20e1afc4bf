/*
 * One setting entry made of sign, title and value strings.
 */
package com.ralrenix.hsy.model;

public class SettingModel {
    public String sign;

    public String title;

    public String value;
}
