package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics tracker (no analytics service here). n.a() gives the tracker that
 * marks a screen's start and stop, n.b() the one that sends events; nothing leaves the device,
 * everything goes to the log.
 */
public class n {

    private static final n tracker = new n();

    public static n a() {
        return tracker;
    }

    public static n b() {
        return tracker;
    }

    public void a(Activity activity) {
        Log.i("analytics", "start " + activity.getClass().getName());
    }

    public void b(Activity activity) {
        Log.i("analytics", "stop " + activity.getClass().getName());
    }

    public void a(String category, String action, String label, Long value) {
        Log.i("analytics", category + "/" + action + "/" + label + "=" + value);
    }
}
