package app.vpn.ui;

import com.infusiblecoder.cloudvpn.activity.MainActivity;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

public class VpnStopCallback implements CompletableCallback {

    public final ReconnectingCallback holder;

    public VpnStopCallback(ReconnectingCallback holder) {
        this.holder = holder;
    }

    @Override
    public void complete() {
        MainActivity.updateUi(holder.owner.owner);
    }

    @Override
    public void error(VpnException e) {
        holder.owner.owner.countryCode = "";
        MainActivity.updateUi(holder.owner.owner);
        holder.owner.owner.handleError(e);
    }
}
