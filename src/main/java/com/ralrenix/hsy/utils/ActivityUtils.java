/*
 * Configures an activity's window: init and its alias methods color the status bar and switch its
 * icons to white, while other methods make the bar see-through, hide it or the action bar, or
 * register the activity with ActivityStackManager. The color and immersive settings act on the
 * same translucent-status flag, so whichever is called last wins.
 */
package com.ralrenix.hsy.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralrenix.hsy.manager.ActivityStackManager;

/**
 * Status-bar and window set-up for screens. The init/setup names all give the app's purple status
 * bar with light icons.
 */
public class ActivityUtils {

    private static final int APP_COLOR = Color.rgb(73, 75, 194);

    public static void init(Activity activity) {
        setStatusBarColor(activity, APP_COLOR);
        setStatusBarLightMode(activity, false);
    }

    public static void setup(Activity activity) {
        init(activity);
    }

    public static void initWindow(Activity activity) {
        init(activity);
    }

    public static void initStatusBar(Activity activity) {
        init(activity);
    }

    public static void setupStatusBar(Activity activity) {
        init(activity);
    }

    public static void initActivity(Activity activity) {
        init(activity);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status bar ignores the set color, so the flag is cleared first; this also
        // undoes an earlier setImmersive call.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the status bar background, and
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** light = true gives dark status-bar icons (for a light bar), false gives white icons. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // The current flags are read and only the light-status-bar bit is changed, so other system
        // UI settings stay as they were.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Despite the name, light keeps the meaning it has in setStatusBarLightMode: true still gives
     * dark icons.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    /** Content is drawn under a see-through status bar. */
    public static void setImmersive(Activity activity) {
        // Calling init or setStatusBarColor afterwards clears this flag again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setImmersive(activity);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideTitleBar(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public static void addActivity(Activity activity) {
        ActivityStackManager.getInstance().addActivity(activity);
    }
}
