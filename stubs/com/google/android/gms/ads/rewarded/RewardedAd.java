// Stand-in for AdMob's RewardedAd. There is no ad network: load returns only an ad a test put in
// `available`, and showing one grants its reward at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static RewardedAd available;

    /**
     * Synchronous and one-shot; AdMob's load reports through a callback.
     */
    public static synchronized RewardedAd load(Context context) {
        RewardedAd ad = available;
        available = null;
        return ad;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}
