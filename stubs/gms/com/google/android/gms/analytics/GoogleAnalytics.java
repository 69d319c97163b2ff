// Stand-in for the analytics service: it hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // A new object is returned on every call, while the library hands back one shared
        // instance.
        return new GoogleAnalytics();
    }

    /** A tracker for a tracking id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    /** A tracker from an xml config resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
