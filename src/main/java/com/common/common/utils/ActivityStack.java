/*
 * Follows activity lifecycle callbacks to keep a list of activities, with the most recently
 * resumed one last, and a count of started activities. getInstance makes one instance for each
 * Application and registers it, so only activities created after that are listed. The list and the
 * counter are not synchronized; the platform delivers these callbacks on the main thread.
 */
package com.common.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过 ActivityLifecycleCallbacks 跟踪 Activity 栈与前后台状态。
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static ActivityStack instance;
    private Application app;
    private final List<Activity> activities = new ArrayList<>();
    private int startedCount = 0;

    public static synchronized ActivityStack getInstance(Application app) {
        // Registered once for each Application.
        if (instance == null || instance.app != app) {
            // The activities and the count held by the previous instance are not carried over.
            instance = new ActivityStack();
            instance.app = app;
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public List<Activity> getActivities() {
        // Returns a copy, so callers can iterate over it or change it without touching the stack.
        return new ArrayList<>(activities);
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isAppForeground() {
        // The count rises on each start and falls on each stop, so with two started activities and
        // one stopped the app still counts as foreground.
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity becomes the top one.
        if (activities.remove(activity)) {
            // Only an activity already in the list moves to the end; one created before
            // registration is never added.
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
