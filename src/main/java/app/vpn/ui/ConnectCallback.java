/*
 * SDK completion callback for starting the VPN, which reaches the main screen through the owning
 * VpnStartCallback's activity. On success it shows a toast, clears the status line, and shows an
 * interstitial ad that loads the next one when dismissed. When no country code is set, it also
 * shows the best-server label with the earth icon. On error it shows a longer toast and clears the
 * status line.
 */
package app.vpn.ui;

import android.widget.ImageView;
import android.widget.Toast;

import app.fragment.effects.SpecialEffectsUtils;

import com.china.free.vpn.R;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

public class ConnectCallback implements CompletableCallback {
    public final VpnStartCallback owner;

    private void onConnected() {
        Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.vpncon), Toast.LENGTH_SHORT).show();
        // The reconnect, if any, is done: the status no longer says it is reconnecting.
        this.owner.activity.binding.content.statusText.setText("");
        util.AdsHelper.showInterstitial(this.owner.activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Loading again on dismissal gives the next showInterstitial call an ad to show.
                util.AdsHelper.loadInterstitial(ConnectCallback.this.owner.activity);
            }
        });
        // Null and empty codes are treated the same way. A null code is replaced with an empty
        // string, so the field is non-null after this branch.
        if (this.owner.activity.countryCode == null || this.owner.activity.countryCode.equals("")) {
            MainActivity mainActivity = this.owner.activity;
            mainActivity.countryCode = "";
            ImageView flagImage = this.owner.activity.binding.content.flagImage;
            // The earth drawable id is looked up by name at run time. getIdentifier returns 0 if
            // no resource with that name exists.
            int identifier = this.owner.activity.getResources().getIdentifier("drawable/earth", "drawable", this.owner.activity.getPackageName());
            SpecialEffectsUtils.appendResourceText(this.owner.activity, R.string.besserver, new StringBuilder(), "", this.owner.activity.binding.content.countryText);
            flagImage.setImageResource(identifier);
        }
    }

    public ConnectCallback(VpnStartCallback vpnStartCallback) {
        this.owner = vpnStartCallback;
    }

    @Override
    public void complete() {
        onConnected();
    }

    @Override
    public void error(VpnException vpnException) {
        Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.errorconnecting), Toast.LENGTH_LONG).show();
        this.owner.activity.binding.content.statusText.setText("");
    }
}
