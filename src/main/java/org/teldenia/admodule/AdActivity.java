/*
 * Gates interstitial display behind a time throttle and an ad type saved by ApplicationClass, then
 * hands control back through a Callable. onCreate builds the admob and facebook interstitial
 * objects that the display paths read, so it must run before showAd reaches them. showAd reads the
 * last-shown time, the interval and the type from AdPrefs. When the interval has passed, it stamps
 * a new time and picks one network, or an ordered fallback between the two for the *_preference
 * types. In every branch but custom, the callback runs either at once or from a listener set on
 * the chosen interstitial, and its exceptions are printed, not thrown.
 */
package org.teldenia.admodule;

import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.k;
import com.google.android.gms.ads.g;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class AdActivity extends android.support.v7.app.c {
    /**
     * Null until onCreate, and showAd's ad branches call it without a check. Paths that pass it
     * over call a(...) on it with a newly built c.a().a() object, the same call onCreate makes.
     */
    public g admobInterstitial;
    /**
     * Null until onCreate as well. Several paths call its a() again, the same call onCreate ends
     * with, either before or instead of showing it.
     */
    public k facebookInterstitial;

    /**
     * Shows the facebook interstitial only when c() is true and b() is false. In that case the
     * callback waits for the listener's d(), which first calls facebookInterstitial.a(). Otherwise
     * the callback runs straight away.
     */
    private void showFacebookAd(final Callable<Void> callback){
        if(facebookInterstitial.c() && !facebookInterstitial.b()){
            facebookInterstitial.a(new com.facebook.ads.b() {

                @Override
                public void d(com.facebook.ads.c ad) {
                    super.d(ad);
                    facebookInterstitial.a();
                    // An exception from the callback is printed and swallowed, so it never reaches
                    // the listener or showAd's caller.
                    try {
                        callback.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The listener is set before d() is called, so it is already in place when d() starts.
            facebookInterstitial.d();
        }else{
            try {
                callback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern for admob: when a() returns true, a listener is set, b() is called, and the
     * callback waits for the listener's c(). Otherwise a(...) is called with a new c.a().a()
     * object and the callback runs at once. Only a(int) and c() of the listener have bodies.
     */
    private void showAdmobAd(final Callable<Void> callback){
        if (admobInterstitial.a()) {
            admobInterstitial.a(new com.google.android.gms.ads.a() {

                @Override
                public void a() {
                }

                @Override
                public void a(int i) {
                    // The int is logged as text under the tag "ads"; nothing else reacts to it.
                    Log.d("ads", "" + i);
                }

                @Override
                public void b() {
                }

                @Override
                public void c() {
                    // a(...) gets a fresh c.a().a() object before the callback, repeating
                    // onCreate's setup.
                    admobInterstitial.a(new com.google.android.gms.ads.c.a().a());
                    try {
                        callback.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void d() {
                }
            });
            admobInterstitial.b();
        } else {
            admobInterstitial.a(new com.google.android.gms.ads.c.a().a());
            try {
                callback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides at each ad point whether to try an ad, then runs the callback. seconds is the whole
     * seconds since the stored time. With a stored 1,000,000 ms, a call at 1,045,000 ms gives 45,
     * which is under the default 60, so the callback runs directly. A call at 1,061,000 ms gives
     * 61, so an ad is tried.
     */
    public void showAd(final Callable<Void> callback){
        // With no stored time the default 0 makes diff the whole current epoch time, so the first
        // call passes the check unless ApplicationClass has already stamped a time.
        long diff = System.currentTimeMillis() - AdPrefs.getCurrentTime(this);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
        if (seconds >= AdPrefs.getInterval(this)) {
            // The time is stamped before any ad is tried, so the interval counts from this attempt
            // even when nothing can be shown and the callback runs at once.
            AdPrefs.setCurrentTime(this, System.currentTimeMillis());
            // Defaults to admob when no type was saved; the comparisons below ignore case.
            String adType = AdPrefs.getType(this);

            if(adType.equalsIgnoreCase("admob")) {
                showAdmobAd(callback);
            } else if (adType.equalsIgnoreCase("facebook")) {
                showFacebookAd(callback);
            } else if(adType.equalsIgnoreCase("custom")){
                // nothing in here
            } else if(adType.equalsIgnoreCase("admob_preference")) {
                // admob_preference tries admob first, then facebook under the same c()/b() test as
                // showFacebookAd. If neither passes, it calls a(...) on both objects and runs the
                // callback.
                if(admobInterstitial.a()){
                    admobInterstitial.a(new com.google.android.gms.ads.a() {

                        @Override
                        public void a() {
                        }

                        @Override
                        public void a(int i) {
                            Log.d("ads", "" + i);
                        }

                        @Override
                        public void b() {
                        }

                        @Override
                        public void c() {
                            admobInterstitial.a(new com.google.android.gms.ads.c.a().a());
                            try {
                                callback.call();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void d() {
                        }
                    });
                    admobInterstitial.b();
                } else if(facebookInterstitial.c() && !facebookInterstitial.b()) {
                    // Before falling to facebook, admob gets a(...) with a new object, the same
                    // call showAdmobAd makes when its a() is false.
                    admobInterstitial.a(new com.google.android.gms.ads.c.a().a());
                    facebookInterstitial.a(new com.facebook.ads.b() {

                        @Override
                        public void d(com.facebook.ads.c ad) {
                            super.d(ad);
                            facebookInterstitial.a();
                            try {
                                callback.call();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    facebookInterstitial.d();
                } else {
                    admobInterstitial.a(new com.google.android.gms.ads.c.a().a());
                    facebookInterstitial.a();
                    try {
                        callback.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if(adType.equalsIgnoreCase("facebook_preference")){
                // facebook_preference reverses the order: facebook first, then admob. The admob
                // branch first calls facebookInterstitial.a(), as the other branches do when
                // facebook is passed over.
                if(facebookInterstitial.c() && !facebookInterstitial.b()) {
                    facebookInterstitial.a(new com.facebook.ads.b() {

                        @Override
                        public void d(com.facebook.ads.c ad) {
                            super.d(ad);
                            facebookInterstitial.a();
                            try {
                                callback.call();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    facebookInterstitial.d();
                } else if (admobInterstitial.a()) {
                    facebookInterstitial.a();
                    admobInterstitial.a(new com.google.android.gms.ads.a() {

                        @Override
                        public void a() {
                        }

                        @Override
                        public void a(int i) {
                            Log.d("ads", "" + i);
                        }

                        @Override
                        public void b() {
                        }

                        @Override
                        public void c() {
                            admobInterstitial.a(new com.google.android.gms.ads.c.a().a());
                            try {
                                callback.call();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void d() {
                        }
                    });
                    admobInterstitial.b();

                } else {
                    admobInterstitial.a(new com.google.android.gms.ads.c.a().a());
                    facebookInterstitial.a();
                    try {
                        callback.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if(adType.equalsIgnoreCase("custom_preference")) {
                // custom_preference runs the same checks and calls in the same order as
                // admob_preference.
                if (admobInterstitial.a()) {
                    admobInterstitial.a(new com.google.android.gms.ads.a() {

                        @Override
                        public void a() {
                        }

                        @Override
                        public void a(int i) {
                            Log.d("ads", "" + i);
                        }

                        @Override
                        public void b() {
                        }

                        @Override
                        public void c() {
                            admobInterstitial.a(new com.google.android.gms.ads.c.a().a());
                            try {
                                callback.call();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void d() {
                        }
                    });
                    admobInterstitial.b();
                } else if (facebookInterstitial.c() && !facebookInterstitial.b()) {
                    admobInterstitial.a(new com.google.android.gms.ads.c.a().a());
                    facebookInterstitial.a(new com.facebook.ads.b() {

                        @Override
                        public void d(com.facebook.ads.c ad) {
                            super.d(ad);
                            facebookInterstitial.a();
                            try {
                                callback.call();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    facebookInterstitial.d();
                } else {
                    admobInterstitial.a(new com.google.android.gms.ads.c.a().a());
                    facebookInterstitial.a();
                    try {
                        callback.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any type string that matches none of the names above skips ads and runs the
                // callback.
                try {
                    callback.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached when fewer than interval seconds have passed. That also covers a stored time
            // in the future: diff and seconds are then negative and would stay below the interval
            // until the clock caught up, so the stamp is reset to now and the next interval counts
            // from here.
            if (System.currentTimeMillis() < AdPrefs.getCurrentTime(this)) {
                // reset time
                AdPrefs.setCurrentTime(this, System.currentTimeMillis());
            }
            // No ad is tried in this branch, so the caller continues immediately.
            try {
                callback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds both interstitial objects for showAd. The admob one gets AdConfig.admobUnitId through
     * a(String), then a(...) with a new c.a().a() object. The facebook one is built with
     * AdConfig.facebookPlacementId and then given a().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        admobInterstitial = new g(this);
        admobInterstitial.a(AdConfig.admobUnitId);
        admobInterstitial.a(new com.google.android.gms.ads.c.a().a());

        facebookInterstitial = new k(this, AdConfig.facebookPlacementId);
        facebookInterstitial.a();
    }
}
