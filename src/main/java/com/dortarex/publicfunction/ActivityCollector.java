/*
 * Keeps a static list of live activities. Each one is meant to register on create and deregister
 * on destroy, so finishAll can close them all at once.
 */
package com.dortarex.publicfunction;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, so that leaving the app can finish every one of them.
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates a copy, because a finishing activity may call removeActivity and change the
        // list during the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Activities already finishing are skipped so finish isn't called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared even though removals may still arrive; remove on a missing entry does nothing.
        activities.clear();
    }
}
