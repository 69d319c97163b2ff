// Stand-in for the ad service's listener: c() is called when an ad is closed, which never happens here.
package com.google.android.gms.ads;

public class AdListener {

    public void c() {
    }
}
