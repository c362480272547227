/*
 * Callback for a logged-in check whose result is read as a Boolean. False shows a wait message and
 * calls MainActivity.login, and true does nothing. Failures go to handleError.
 */
package app.vpn.ui;

import com.infusiblecoder.cloudvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public class LoginCheckCallback implements Callback {

    public final MainActivity activity;

    public LoginCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o) {
        if (!((Boolean) o)) {
            activity.showMessage("Login in progress please wait");
            MainActivity.login(activity);
        }
    }

    @Override
    public void failure(VpnException vpnException) {
        activity.handleError(vpnException);
    }
}
