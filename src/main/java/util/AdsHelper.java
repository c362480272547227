/*
 * Keeps at most one loaded rewarded ad and one interstitial in static fields shared by every
 * activity. The load methods fill a field only while ads are enabled and the field is empty, so
 * repeated calls start no second load. showInterstitial empties the field as it shows the ad, so
 * only a later loadInterstitial refills it. Each entry point rechecks adsEnabled, which reads the
 * preferences anew, so a change there counts from the next call.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import config.AppConfig;

/**
 * Loads and shows the app's ads. Ads run only for users without a subscription
 * (prefs "inappads" is "nnn") while ads are not switched off.
 */
public final class AdsHelper {
    public static RewardedAd rewardedAd;
    public static InterstitialAd interstitialAd;

    public static boolean adsEnabled(Context context) {
        // A missing "inappads" key counts as the ads-on value.
        return "nnn".equals(context.getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE)
                .getString("inappads", "nnn")) && !AppConfig.adsDisabled;
    }

    /** Loads the rewarded ad offered for premium servers. */
    public static void prepare(Activity activity) {
        if (adsEnabled(activity) && rewardedAd == null) {
            rewardedAd = RewardedAd.load(activity);
        }
    }

    /** Loads both the interstitial and the rewarded ad. */
    public static void preload(Activity activity) {
        loadInterstitial(activity);
        prepare(activity);
    }

    public static void loadInterstitial(Activity activity) {
        if (adsEnabled(activity) && interstitialAd == null) {
            interstitialAd = InterstitialAd.load(activity);
        }
    }

    /** Banners come from no ad network here, so the container stays empty. */
    public static void loadBanner(Activity activity, ViewGroup container) {
    }

    /** Shows the loaded interstitial once; the callback hears its dismissal. */
    public static void showInterstitial(Activity activity, FullScreenContentCallback callback) {
        InterstitialAd ad = interstitialAd;
        // If the activity is finishing or ads are off, the ad stays in the field for a later call.
        if (ad != null && adsEnabled(activity) && !activity.isFinishing()) {
            interstitialAd = null;
            ad.setFullScreenContentCallback(callback);
            ad.show(activity);
        }
    }
}
