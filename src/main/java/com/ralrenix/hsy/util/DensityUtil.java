/*
 * Converts dp to whole pixels by delegating to DensityUtils.dp2px, which rounds half up.
 */
package com.ralrenix.hsy.util;

import android.content.Context;

import com.ralrenix.hsy.utils.DensityUtils;

/**
 * dp to pixels for the older screens.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
