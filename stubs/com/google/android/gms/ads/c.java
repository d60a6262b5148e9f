// Stand-in for the AdMob ad request and its builder c.a: a request carries nothing here.
package com.google.android.gms.ads;

public class c {
    public static class a {
        public c a() {
            return new c();
        }
    }
}
