// Stand-in for the Google Mobile Ads SDK: the listener the app overrides for closed ads.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
