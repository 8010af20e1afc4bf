package com.ralrenix.hsy.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens that registered themselves, so a flow can close screens further back
 * (for example all pay-password steps once the password is changed).
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void push(Activity activity) {
        addActivity(activity);
    }

    /** Finishes every registered screen of this class and forgets it. */
    public void finishActivity(Class<?> clazz) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass() == clazz) {
                activity.finish();
                it.remove();
            }
        }
    }

    public void removeActivity(Class<?> clazz) {
        finishActivity(clazz);
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void finishAllActivity() {
        finishAllActivities();
    }
}
