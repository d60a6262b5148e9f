// Stand-in for the Facebook interstitial listener base: k calls d(ad) when its ad closes.
package com.facebook.ads;

public abstract class b {
    public void d(c ad) {
    }
}
