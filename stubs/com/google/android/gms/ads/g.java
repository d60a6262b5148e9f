// Stand-in for the AdMob interstitial (an ad service is not rebuilt): no network is reached. A load
// completes on a later turn of the main looper; showing logs one line and closes the ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class g {
    private String unitId;
    private a listener;
    private boolean loaded;

    public g(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    /**
     * This stub ignores the request, and no listener callback fires when the load completes,
     * whereas the real AdMob interstitial reports loads to its listener.
     */
    public void a(c request) {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (!loaded) {
            return;
        }
        Log.i("ads", "AdMob interstitial shown (" + unitId + ")");
        loaded = false;
        if (listener != null) {
            listener.c();
        }
    }
}
