/*
 * Toggles the connection after an SDK state query. CONNECTED stops the VPN through a
 * DisconnectCallback, and any other state calls MainActivity.startVpn. A failed query only shows a
 * toast and changes nothing else.
 */
package app.vpn.ui;

import android.widget.Toast;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.MainApplication;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import java.util.Objects;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;

public class VpnStateCallback implements Callback<VpnState> {
    public final MainActivity activity;

    public VpnStateCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void failure(VpnException vpnException) {
        MainActivity mainActivity = this.activity;
        Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.vpncheckfaild), Toast.LENGTH_SHORT).show();
    }

    private void stopConnection(Boolean bool) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        try {
            // An exception from stop is swallowed, so no disconnect toast or status change
            // follows.
            MainApplication.unifiedSdk.getVpn().stop("m_ui", new DisconnectCallback(mainActivity));
        } catch (Exception e) {
        }
    }

    @Override
    public void success(VpnState vpnState) {
        // Toggle: stop when connected, otherwise start
        if (vpnState == VpnState.CONNECTED) {
            stopConnection(Boolean.TRUE);
        } else {
            // Every state other than CONNECTED leads to a start request.
            MainActivity.startVpn(this.activity);
        }
    }
}
