/*
 * Tracks live activities in a map keyed by class, plus a pointer to the most recently added one.
 * Adding an activity under a class key already present replaces the earlier entry. A LinkedHashMap
 * keeps insertion order, so removeAllActivity finishes activities in the order they were added
 * before it empties the map.
 */
package com.zenvefen.base;

import android.annotation.TargetApi;
import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 功能描述：管理Activity的类（用于获取Activity）
 */
public class ActivityCollector {
    /**
     * Holds one activity per class key; the declared type is HashMap but the instance is ordered.
     */
    public HashMap<Class<?>, Activity> activities = new LinkedHashMap<Class<?>, Activity>();
    private Activity curAty = null;

    public Activity getCurAty() {
        return curAty;
    }

    public void setCurAty(Activity curAty) {
        this.curAty = curAty;
    }

    public int getActiviySize() {
        return activities.size();
    }

    /**
     * curAty moves to the newest addition; removeActivity and removeAllActivity leave it
     * unchanged.
     */
    public void addActivity(Activity activity, Class<?> cls) {
        activities.put(cls, activity);
        curAty = activity;
    }

    @TargetApi(17)
    public <T extends Activity> boolean isActivityExist(Class<T> cls) {
        boolean result = false;
        Activity activity = getActivity(cls);
        if (activity != null) {
            return !(activity.isFinishing() || activity.isDestroyed());
        }
        return result;
    }

    public <T extends Activity> T getActivity(Class<T> cls) {
        // This is an unchecked cast of whatever is stored under cls; it returns null when nothing
        // is registered.
        return (T) activities.get(cls);
    }

    public void removeActivity(Activity activity) {
        if (activities.containsValue(activity)) {
            // The entry removed is the one keyed by activity.getClass(), not by whatever key the
            // activity was added under.
            activities.remove(activity.getClass());
        }
    }

    public void removeAllActivity() {
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                // Activities that are already finishing are skipped so that finish is called on
                // each one at most once.
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
        }
        activities.clear();
    }
}
