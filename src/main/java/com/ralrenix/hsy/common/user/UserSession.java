package com.ralrenix.hsy.common.user;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralrenix.hsy.base.BaseApplication;
import com.ralrenix.hsy.model.UserInfoModel;
import com.ralrenix.hsy.utils.PreferenceHelper;

/**
 * The logged-in user's session, kept in SharedPreferences: the token, the logged-in flag and the
 * profile (as JSON). A session is usable while it is logged in and holds a token; the server ends
 * it with code 700, which clears it.
 */
public class UserSession {

    private static final String TOKEN = "Token";
    private static final String LOGGED_IN = "isLoggedIn";
    private static final String USER_INFO = "userInfo";

    /** Set while a login request is on its way, so the message service is not started twice. */
    private static boolean loginInProgress;

    public static boolean isLoggedIn() {
        return (Boolean) PreferenceHelper.get(LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        PreferenceHelper.putBoolean(LOGGED_IN, loggedIn);
    }

    public static String getToken() {
        return (String) PreferenceHelper.get(TOKEN, "");
    }

    public static void saveToken(String token) {
        PreferenceHelper.put(TOKEN, token);
    }

    /** True when no token is held, so requests cannot be authorised. */
    public static boolean isTokenExpired() {
        return TextUtils.isEmpty(getToken());
    }

    public static boolean isLoginExpired() {
        return isTokenExpired();
    }

    public static boolean isGuest() {
        return isTokenExpired();
    }

    public static boolean isGuestMode() {
        return isTokenExpired();
    }

    public static boolean isLimited() {
        return isTokenExpired();
    }

    public static void saveUserInfo(UserInfoModel userInfo) {
        PreferenceHelper.put(USER_INFO, JSON.toJSONString(userInfo));
    }

    public static UserInfoModel getUserInfo() {
        String json = (String) PreferenceHelper.get(USER_INFO, null);
        return json == null ? null : JSON.parseObject(json, UserInfoModel.class);
    }

    public static UserInfoModel getUser() {
        return getUserInfo();
    }

    /** Stores the real-name authentication step of the cached profile. */
    public static void setStep(int step) {
        UserInfoModel userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.isStep = step;
            saveUserInfo(userInfo);
        }
    }

    /** Stores the real-name status (isReal) of the cached profile. */
    public static void setRealStatus(int status) {
        UserInfoModel userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.isReal = status;
            saveUserInfo(userInfo);
        }
    }

    public static boolean isLoginInProgress() {
        return loginInProgress;
    }

    public static void setLoginInProgress(boolean inProgress) {
        loginInProgress = inProgress;
    }

    /** Whether the background message service is already running in this app. */
    public static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals("com.ralrenix.hsy.service.MessageService")) {
                return true;
            }
        }
        return false;
    }

    /** Forgets the token, the logged-in flag and the profile. */
    public static void clear() {
        PreferenceHelper.remove(TOKEN, LOGGED_IN, USER_INFO);
    }

    public static void clearLogin() {
        clear();
    }

    public static void logout() {
        clear();
    }
}
