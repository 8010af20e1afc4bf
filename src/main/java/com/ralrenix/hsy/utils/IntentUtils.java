/*
 * Starts an activity by class, with no extras or flags.
 */
package com.ralrenix.hsy.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public static void startActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }
}
