/*
 * User profile record. The isReal, isEnter, isStep and regType flags are ints, and toString wraps
 * string fields in quotes while it prints ints bare.
 */
package com.ralrenix.hsy.model;

/**
 * 用户信息
 */
public class UserInfoModel {

    public String id;
    public String realname;
    public String username;
    public String enterpriseAbbr;
    public String avatar;
    public String frole;
    public String email;
    public int isReal;
    public int isEnter;
    public int isStep;
    public int regType;

    @Override
    public String toString() {
        return "UserInfoModel{" +
                "id='" + id + '\'' +
                ", realname='" + realname + '\'' +
                ", username='" + username + '\'' +
                ", enterpriseAbbr='" + enterpriseAbbr + '\'' +
                ", avatar='" + avatar + '\'' +
                ", frole='" + frole + '\'' +
                ", email='" + email + '\'' +
                ", isReal=" + isReal +
                ", isEnter=" + isEnter +
                ", isStep=" + isStep +
                ", regType=" + regType +
                '}';
    }
}
