// Stand-in for the analytics service's tracker: it sends nothing.
package com.google.android.gms.a;

import java.util.Map;

public class i {

    /** Sets the screen's name. */
    public void a(String screenName) {
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
    }
}
