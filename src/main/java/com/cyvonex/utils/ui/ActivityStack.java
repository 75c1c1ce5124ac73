/*
 * Keeps a process-wide singleton list of activities with the newest last, plus an optional
 * override activity that getTopActivity prefers. pushActivity moves an activity to the end without
 * duplicating it, and removeActivity drops it. The list is not synchronized.
 */
package com.cyvonex.utils.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    /**
     * Entries are compared by identity, so pushActivity keeps each instance at most once.
     */
    private List<Activity> activities;
    /**
     * When set, returned by getTopActivity in place of the top of the stack.
     */
    private Activity currentActivity;

    private ActivityStack() {
        activities = new ArrayList<>();
    }

    public static ActivityStack getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void pushActivity(Activity activity) {
        // The index advances only when nothing is removed, because a removal shifts the next
        // element into position i.
        for (int i = 0; i < activities.size(); ) {
            if (activities.get(i) == activity) {
                activities.remove(i);
            } else {
                i++;
            }
        }
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        for (int i = 0; i < activities.size(); ) {
            if (activities.get(i) == activity) {
                activities.remove(i);
            } else {
                i++;
            }
        }
    }

    public Activity getTopActivity() {
        // The override is returned even after that activity has left the list, until
        // setCurrentActivity(null) clears it.
        if (currentActivity != null) {
            return currentActivity;
        }
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }

    public int size() {
        return activities.size();
    }

    public void finishAll() {
        // Entries are not removed here, so finished activities stay listed until removeActivity is
        // called for them.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The holder class creates INSTANCE on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }
}
