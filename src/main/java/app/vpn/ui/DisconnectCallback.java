/*
 * SDK completion callback for stopping the VPN from the main screen. On success it shows an
 * interstitial ad, which loads a new one when dismissed, then shows the disconnected toast and
 * clears the status line. Errors are passed to the activity's handleError.
 */
package app.vpn.ui;

import android.widget.Toast;

import com.china.free.vpn.R;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

public class DisconnectCallback implements CompletableCallback {
    public final MainActivity activity;

    public DisconnectCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void error(VpnException vpnException) {
        this.activity.handleError(vpnException);
    }

    private void onStopped(Boolean bool) {
        util.AdsHelper.showInterstitial(this.activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                util.AdsHelper.loadInterstitial(DisconnectCallback.this.activity);
            }
        });
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.vpndis), Toast.LENGTH_SHORT).show();
        this.activity.binding.content.statusText.setText("");
    }

    @Override
    public void complete() {
        onStopped(Boolean.TRUE);
    }
}
