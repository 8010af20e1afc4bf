/*
 * Every public overload ends in apply. The String forms pass the title straight through and ignore
 * the Activity, while the int forms go through setupToolbar(int), which first resolves the string
 * resource with the Activity. The different method names have the same effect, so a screen may
 * call any of them. A null ActionBar turns each call into a no-op.
 */
package com.ralrenix.hsy.utils;

import android.app.Activity;
import android.support.v7.app.ActionBar;

/**
 * Action-bar set-up under the names the screens use: the title (string resource or text), the
 * Up arrow (showHomeAsUp) and whether the home button is enabled.
 */
public class ToolbarUtils {

    /**
     * On a null bar the method returns before any setter, so an activity without an action bar
     * keeps its state and nothing throws.
     */
    private static void apply(ActionBar actionBar, CharSequence title, boolean showHomeAsUp, boolean homeEnabled) {
        if (actionBar == null) return;
        actionBar.setTitle(title);
        // setDisplayHomeAsUpEnabled only draws the arrow, and setHomeButtonEnabled makes it
        // clickable; the click still arrives at the activity as android.R.id.home, which the
        // calling screen has to handle itself.
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        actionBar.setHomeButtonEnabled(homeEnabled);
    }

    public static void setupToolbar(Activity activity, ActionBar actionBar, String title, boolean showHomeAsUp, boolean homeEnabled) {
        apply(actionBar, title, showHomeAsUp, homeEnabled);
    }

    /**
     * The resource is resolved before apply checks the bar, so a null Activity throws here even
     * when the ActionBar is null, and an unknown id throws Resources.NotFoundException.
     */
    public static void setupToolbar(Activity activity, ActionBar actionBar, int titleRes, boolean showHomeAsUp, boolean homeEnabled) {
        apply(actionBar, activity.getString(titleRes), showHomeAsUp, homeEnabled);
    }

    public static void setup(Activity activity, ActionBar actionBar, String title, boolean showHomeAsUp, boolean homeEnabled) {
        apply(actionBar, title, showHomeAsUp, homeEnabled);
    }

    public static void setup(Activity activity, ActionBar actionBar, int titleRes, boolean showHomeAsUp, boolean homeEnabled) {
        setupToolbar(activity, actionBar, titleRes, showHomeAsUp, homeEnabled);
    }

    public static void setupActionBar(Activity activity, ActionBar actionBar, String title, boolean showHomeAsUp, boolean homeEnabled) {
        apply(actionBar, title, showHomeAsUp, homeEnabled);
    }

    public static void setupActionBar(Activity activity, ActionBar actionBar, int titleRes, boolean showHomeAsUp, boolean homeEnabled) {
        setupToolbar(activity, actionBar, titleRes, showHomeAsUp, homeEnabled);
    }

    public static void initToolbar(Activity activity, ActionBar actionBar, String title, boolean showHomeAsUp, boolean homeEnabled) {
        apply(actionBar, title, showHomeAsUp, homeEnabled);
    }

    public static void initToolbar(Activity activity, ActionBar actionBar, int titleRes, boolean showHomeAsUp, boolean homeEnabled) {
        setupToolbar(activity, actionBar, titleRes, showHomeAsUp, homeEnabled);
    }

    /**
     * Only an int form exists under this name, so a String title has to use one of the other
     * names.
     */
    public static void initActionBar(Activity activity, ActionBar actionBar, int titleRes, boolean showHomeAsUp, boolean homeEnabled) {
        setupToolbar(activity, actionBar, titleRes, showHomeAsUp, homeEnabled);
    }

    public static void setupToolbarRes(Activity activity, ActionBar actionBar, int titleRes, boolean showHomeAsUp, boolean homeEnabled) {
        setupToolbar(activity, actionBar, titleRes, showHomeAsUp, homeEnabled);
    }
}
