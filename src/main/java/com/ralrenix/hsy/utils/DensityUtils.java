/*
 * Unrelated static helpers: dp conversion, version lookup, dialling, a day-based interval check
 * and a login redirect, each with alias methods.
 */
package com.ralrenix.hsy.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.ralrenix.hsy.activity.LoginActivity;

/**
 * Small screen and app helpers: dp to pixels, the app version, dialling, the update-check
 * interval and the way to the login screen.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds half up for positive values: 10.3 dp at density 2.0
        // gives 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unknown version.
            return "";
        }
    }

    /** Opens the dialler with the number filled in. */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialler, so no call permission is needed; the user still
        // presses call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** True when at least the given number of days has passed since lastTime (milliseconds). */
    public static boolean isIntervalElapsed(int days, long lastTime) {
        // 24L makes the product a long; in int arithmetic it would overflow from 25 days on.
        // Example: 7 days is 604,800,000 ms.
        return System.currentTimeMillis() - lastTime >= days * 24L * 60 * 60 * 1000;
    }

    /** Tells the user to log in and opens the login screen. */
    public static void toLogin(Context context) {
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void goLogin(Context context) {
        toLogin(context);
    }

    public static void promptLogin(Context context) {
        toLogin(context);
    }

    public static void showLoginPrompt(Context context) {
        toLogin(context);
    }
}
