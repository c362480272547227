/*
 * One Runnable class holding a kind, a target and an argument. run casts both to the types its
 * kind expects and performs one action. The actions are an error alert on MainActivity, cancelling
 * a scheduled task and its completion source, running a task under SafeExecutor's error logging,
 * and unregistering or registering remote listeners on the VPN service. The rest report a start
 * error, send a state change to each listener, and forward captive-portal or other VPN events. A
 * kind paired with mismatched objects fails with ClassCastException.
 */
package app.vpn.ui;

import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

import unified.vpn.sdk.CaptivePortalChecker;
import unified.vpn.sdk.CaptivePortalNotifier;
import unified.vpn.sdk.ExecutorVpnCallback;
import unified.vpn.sdk.IRemoteServerMessageListener;
import unified.vpn.sdk.IRemoteVpnDataCallback;
import unified.vpn.sdk.RemoteVpn;
import unified.vpn.sdk.SafeExecutor;
import unified.vpn.sdk.VpnControlBinder;
import unified.vpn.sdk.VpnErrorRunnable;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;
import unified.vpn.sdk.VpnStateListener;

public final class VpnEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public VpnEventRunnable(Object target, Object argument, int i) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                Exception exc = (Exception) this.argument;
                Objects.requireNonNull(mainActivity);
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle(mainActivity.getString(R.string.network_error));
                builder.setMessage(exc.getMessage());
                // Pressing OK cancels this alert and then sends a back press to the activity
                // through BackPressDialogListener.
                builder.setPositiveButton(mainActivity.getString(R.string.ok), new BackPressDialogListener(mainActivity));
                builder.create().show();
                return;
            case 1:
                ((ScheduledFuture) this.target).cancel(true);
                ((bolts.TaskCompletionSource) this.argument).setCancelled();
                return;
            case 2:
                SafeExecutor worker = (SafeExecutor) this.target;
                Runnable runnable = (Runnable) this.argument;
                Objects.requireNonNull(worker);
                // Every Throwable, errors included, is caught and logged with the tag "execute",
                // so a failing task never escapes to the thread running this wrapper.
                try {
                    runnable.run();
                } catch (Throwable th) {
                    worker.logger.error(th, "execute");
                }
                return;
            case 3:
                VpnControlBinder connection = (VpnControlBinder) this.target;
                // Kinds 3 and 4 change the service's listener lists: kind 3 removes a data
                // callback from vpnCallbacks, and kind 4 adds a message listener to
                // messageListeners.
                connection.service.listeners.vpnCallbacks.unregister((IRemoteVpnDataCallback) this.argument);
                return;
            case 4:
                VpnControlBinder connection2 = (VpnControlBinder) this.target;
                connection2.service.listeners.messageListeners.register((IRemoteServerMessageListener) this.argument);
                return;
            case 5:
                RemoteVpn remoteVpn = (RemoteVpn) this.target;
                Exception error = (Exception) this.argument;
                Objects.requireNonNull(remoteVpn);
                // The argument must really be a VpnException or this cast throws; starting is cleared
                // before the error is handed to callbackExecutor.
                VpnException vpnException = (VpnException) error;
                remoteVpn.starting = false;
                remoteVpn.callbackExecutor.execute(new VpnErrorRunnable(remoteVpn, vpnException, 3));
                return;
            case 6:
                RemoteVpn remoteVpn2 = (RemoteVpn) this.target;
                VpnState vpnState = (VpnState) this.argument;
                // Each listener receives the same VpnState in iteration order, and an exception
                // from one stops delivery to the ones after it.
                for (VpnStateListener listener : remoteVpn2.stateListeners) {
                    listener.vpnStateChanged(vpnState);
                }
                return;
            case 7:
                ((CaptivePortalNotifier) this.target).listener.onCaptivePortalChanged((CaptivePortalChecker) this.argument);
                return;
            // Every kind above 7 treats target as ExecutorVpnCallback.
            default:
                ((ExecutorVpnCallback) this.target).callback.onVpnCall((Parcelable) this.argument);
                return;
        }
    }
}
