package com.selrilix.shops.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were created: each base activity adds itself in onCreate
 * and removes itself in onDestroy; finishAll closes every one still open (log out, leaving home).
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // A copy, because each finished activity removes itself from the list in onDestroy.
        for (Activity activity : new ArrayList<>(INSTANCE.activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        INSTANCE.activities.clear();
    }
}
