/*
 * VPN state callback used while switching servers. When the SDK reports CONNECTED, it shows the
 * reconnecting texts and stops the VPN, and DisconnectCallback2 handles the rest. Any other state
 * does nothing. A failure is passed to the activity's handleError.
 */
package app.vpn.ui;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.MainApplication;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;

public class ReconnectCallback implements Callback<VpnState> {
    public final ServerSelectCallback owner;

    @Override
    public void failure(VpnException vpnException) {
        this.owner.activity.handleError(vpnException);
    }

    private void reconnect(Boolean bool) {
        ServerSelectCallback callback = this.owner;
        MainActivity mainActivity = callback.activity;
        // Two status updates in order: showMessage gets the reconnecting text, then statusText gets
        // the separate reconnectoing resource.
        String str = "" + callback.activity.getString(R.string.reconnecting);
        mainActivity.showMessage(str);
        MainActivity mainActivity2 = this.owner.activity;
        mainActivity2.binding.content.statusText.setText(mainActivity2.getString(R.string.reconnectoing));
        // The stop is tagged m_ui. What happens after the stop is up to DisconnectCallback2, which
        // is given this object and so reaches the same ServerSelectCallback and activity.
        MainApplication.unifiedSdk.getVpn().stop("m_ui", new DisconnectCallback2(this));
    }

    @Override
    public void success(VpnState vpnState) {
        if (vpnState == VpnState.CONNECTED) {
            reconnect(Boolean.TRUE);
        }
    }

    public ReconnectCallback(ServerSelectCallback callback) {
        this.owner = callback;
    }
}
