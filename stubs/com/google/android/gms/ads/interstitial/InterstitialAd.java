// Stand-in for AdMob's InterstitialAd. There is no ad network: load returns only an ad a test put
// in `available`, and showing one ends at once with its dismissal.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public static InterstitialAd available;
    public FullScreenContentCallback callback;

    /**
     * Synchronous and one-shot; AdMob's load reports through a callback.
     */
    public static synchronized InterstitialAd load(Context context) {
        InterstitialAd ad = available;
        available = null;
        return ad;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
