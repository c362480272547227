/*
 * Click handler with two actions chosen by kind. Kind 0 reloads the server list, shows a refresh
 * toast and posts a UiActionRunnable of kind 0 to run 2000 ms later. Any other kind asks the SDK
 * for the current VPN state and lets VpnStateCallback toggle the connection.
 */
package app.vpn.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import base.BaseActivity;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.ChooseServerActivity;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import java.util.Objects;

import unified.vpn.sdk.UnifiedSdkProtocol;

public final class ServerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ServerClickListener(BaseActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChooseServerActivity chooseServerActivity = (ChooseServerActivity) this.target;
                chooseServerActivity.loadServers();
                Toast.makeText(chooseServerActivity, chooseServerActivity.getResources().getString(R.string.refresh), Toast.LENGTH_SHORT).show();
                // new Handler() binds to the looper of the calling thread, which is the main
                // thread for a click, so the runnable runs there after two seconds.
                new Handler().postDelayed(new UiActionRunnable(chooseServerActivity, 0), 2000);
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                Objects.requireNonNull(mainActivity);
                // An exception from getVpnState is swallowed, so the click then has no visible
                // effect.
                try {
                    UnifiedSdkProtocol.getVpnState(new VpnStateCallback(mainActivity));
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
