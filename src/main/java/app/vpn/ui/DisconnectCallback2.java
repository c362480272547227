/*
 * Completion callback that reaches MainActivity through the owner of a ReconnectCallback holder.
 * On success it refreshes the screen. On error it first clears countryCode so the refresh sees an
 * empty code, then passes the exception to handleError.
 */
package app.vpn.ui;

import com.infusiblecoder.cloudvpn.activity.MainActivity;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

public class DisconnectCallback2 implements CompletableCallback {

    public final ReconnectCallback holder;

    public DisconnectCallback2(ReconnectCallback holder) {
        this.holder = holder;
    }

    @Override
    public void complete() {
        MainActivity.updateUi(holder.owner.activity);
    }

    @Override
    public void error(VpnException e) {
        holder.owner.activity.countryCode = "";
        MainActivity.updateUi(holder.owner.activity);
        holder.owner.activity.handleError(e);
    }
}
