/*
 * VPN state callback used while switching servers. When the SDK reports CONNECTED, it updates the
 * message and status with reconnecting texts and stops the VPN, and VpnStopCallback takes over
 * from there. Other states are ignored. A failure is passed to the activity's handleError.
 */
package app.vpn.ui;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.MainApplication;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;

public class ReconnectingCallback implements Callback<VpnState> {
    public final ServerSelectCallback owner;

    @Override
    public void failure(VpnException vpnException) {
        this.owner.activity.handleError(vpnException);
    }

    private void reconnect(Boolean bool) {
        ServerSelectCallback callback = this.owner;
        MainActivity mainActivity = callback.activity;
        String str = "" + callback.activity.getString(R.string.reconnecting);
        // Two status updates in order: showMessage gets the reconnecting text, then statusText gets
        // the reconnectoing resource.
        mainActivity.showMessage(str);
        MainActivity mainActivity2 = this.owner.activity;
        mainActivity2.binding.content.statusText.setText(mainActivity2.getString(R.string.reconnectoing));
        // The stop is tagged m_ui. VpnStopCallback receives this object, so it reaches the
        // activity through the same owner chain.
        MainApplication.unifiedSdk.getVpn().stop("m_ui", new VpnStopCallback(this));
    }

    @Override
    public void success(VpnState vpnState) {
        if (vpnState == VpnState.CONNECTED) {
            reconnect(Boolean.TRUE);
        }
    }

    public ReconnectingCallback(ServerSelectCallback callback) {
        this.owner = callback;
    }
}
