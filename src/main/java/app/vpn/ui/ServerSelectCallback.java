/*
 * Callback for a logged-in check made before picking a server, which does nothing unless
 * serverSelectEnabled is set. When logged in, it launches ChooseServerActivity and sets
 * VpnCallbackHandler as the result handler. Otherwise it starts login and launches the same screen
 * with ResultHandler kind 3. Failures go to handleError.
 */
package app.vpn.ui;

import android.content.Intent;

import com.infusiblecoder.cloudvpn.activity.ChooseServerActivity;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import helpers.ActivityResultHelper;
import util.ResultHandler;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public class ServerSelectCallback implements Callback {

    public final MainActivity activity;

    public ServerSelectCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o) {
        Boolean bool = (Boolean) o;
        if (activity.serverSelectEnabled) {
            if (bool) {
                try {
                    Intent intent = new Intent(activity, ChooseServerActivity.class);
                    ActivityResultHelper resultHelper = activity.activityLauncher;
                    ActivityResultHelper.OnResult onResult = resultHelper.onResult;
                    if (onResult != null) {
                        resultHelper.onResult = onResult;
                    }
                    // The result handler is assigned only after launch returns. An exception from
                    // building or launching the intent is swallowed before that assignment, so the
                    // previous handler stays in place.
                    resultHelper.launcher.launch(intent, null);
                    resultHelper.onResult = new VpnCallbackHandler(this);
                } catch (Exception unused) {
                }
                return;
            }
            // Not logged in: the chooser is opened right after the login call returns, using a
            // different result handler from the logged-in path.
            activity.showMessage("Login in progress please wait");
            MainActivity.login(activity);
            try {
                Intent intent2 = new Intent(activity, ChooseServerActivity.class);
                ActivityResultHelper resultHelper2 = activity.activityLauncher;
                ActivityResultHelper.OnResult onResult2 = resultHelper2.onResult;
                if (onResult2 != null) {
                    resultHelper2.onResult = onResult2;
                }
                resultHelper2.launcher.launch(intent2, null);
                resultHelper2.onResult = new ResultHandler(this, 3);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void failure(VpnException vpnException) {
        activity.handleError(vpnException);
    }
}
