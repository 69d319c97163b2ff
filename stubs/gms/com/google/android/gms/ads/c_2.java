// Stand-in for the ad service's request as the full-screen viewer names it: it carries nothing.
package com.google.android.gms.ads;

public class c_2 {

    public static class a_2 {

        public c_2 a() {
            return new c_2();
        }
    }
}
