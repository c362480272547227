/*
 * Completion callback for a VPN connect, reached through a VpnStartCallback holder. Success shows
 * a connected toast and then an interstitial ad whose dismissal loads the next one. It also resets
 * the country display to best server when no country code is set. An error only shows a long
 * toast.
 */
package app.vpn.ui;

import android.widget.TextView;
import android.widget.Toast;

import app.fragment.effects.SpecialEffectsUtils;
import util.AdsHelper;

import com.china.free.vpn.R;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

public class VpnConnectCallback implements CompletableCallback {

    public final VpnStartCallback holder;

    public VpnConnectCallback(VpnStartCallback holder) {
        this.holder = holder;
    }

    @Override
    public void complete() {
        MainActivity activity = holder.activity;
        Toast.makeText(activity, activity.getResources().getString(R.string.vpncon),
                Toast.LENGTH_SHORT).show();
        AdsHelper.showInterstitial(holder.activity, new FullScreenContentCallback() {

            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Loading again on dismissal keeps an interstitial ready for the next
                // showInterstitial call.
                AdsHelper.loadInterstitial(holder.activity);
            }
        });
        // A null or empty countryCode is normalised to "". The label then gets the best-server
        // text, and the flag gets the earth drawable looked up by name at run time.
        if (holder.activity.countryCode == null || holder.activity.countryCode.equals("")) {
            holder.activity.countryCode = "";
            TextView textView = holder.activity.binding.content.countryText;
            SpecialEffectsUtils.appendResourceText(holder.activity, R.string.besserver, new StringBuilder(), "", textView);
            holder.activity.binding.content.flagImage.setImageResource(
                    holder.activity.getResources().getIdentifier("drawable/earth", "drawable", holder.activity.getPackageName()));
        }
    }

    @Override
    public void error(VpnException e) {
        MainActivity activity = holder.activity;
        Toast.makeText(activity, activity.getResources().getString(R.string.errorconnecting),
                Toast.LENGTH_LONG).show();
    }
}
