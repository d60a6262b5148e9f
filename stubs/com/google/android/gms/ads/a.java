// Stand-in for the AdMob interstitial listener base: every callback is a no-op until overridden.
// g calls c() when its ad closes.
package com.google.android.gms.ads;

public abstract class a {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
