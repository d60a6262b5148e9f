// Stand-in for the Facebook interstitial (an ad service is not rebuilt): no network is reached. A
// load completes on a later turn of the main looper; showing logs one line and closes the ad at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class k implements c {
    private final String placementId;
    private b listener;
    private boolean loaded;

    public k(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a() {
        // In this stub the load only sets a flag, whereas the real Facebook interstitial also
        // reports load success or failure to its listener.
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public void a(b listener) {
        this.listener = listener;
    }

    /** Whether the ad was invalidated; the stand-in never invalidates one. */
    public boolean b() {
        return false;
    }

    public boolean c() {
        return loaded;
    }

    public void d() {
        if (!loaded) {
            return;
        }
        Log.i("ads", "Facebook interstitial shown (" + placementId + ")");
        loaded = false;
        if (listener != null) {
            listener.d(this);
        }
    }
}
