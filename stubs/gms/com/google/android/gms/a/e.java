// Stand-in for the analytics service: it hands out trackers that send nothing.
package com.google.android.gms.a;

import android.content.Context;

public class e {

    public static e a(Context context) {
        return new e();
    }

    /** A tracker for a tracking id. */
    public i a(String trackingId) {
        return new i();
    }

    /** A tracker from an xml config resource. */
    public i a(int configResId) {
        return new i();
    }
}
