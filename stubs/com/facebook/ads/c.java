// Stand-in for the Facebook ad type that the interstitial k implements and passes to its listener.
package com.facebook.ads;

public interface c {
}
