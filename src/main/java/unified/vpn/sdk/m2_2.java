package unified.vpn.sdk;

import android.os.Bundle;

import app.vpn.ui.MultiTaskRunnable;
import app.vpn.ui.VpnEventRunnable;

/**
 * The VPN service's binder: clients register their listeners, start and stop sessions and read
 * the state and connection status.
 */
public class m2_2 extends IVpnControlService.Stub {
    // the service
    public final UnifiedVpn cOP;

    public m2_2(UnifiedVpn service) {
        this.cOP = service;
    }

    @Override
    public void listenVpnState(IRemoteVpnStateListener listener) {
        cOP.aux.stateListeners.register(listener);
    }

    @Override
    public void listenMessages(IRemoteServerMessageListener listener) {
        cOP.executor.execute(new VpnEventRunnable(this, listener, 4));
    }

    @Override
    public void listenTraffic(IRemoteTrafficListener listener) {
        cOP.aux.trafficListeners.register(listener);
    }

    @Override
    public void listenVpnCallback(IRemoteVpnDataCallback callback) {
        cOP.executor.execute(() -> cOP.aux.AuN.register(callback));
    }

    @Override
    public void unlistenVpnCallback(IRemoteVpnDataCallback callback) {
        cOP.executor.execute(new VpnEventRunnable(this, callback, 3));
    }

    @Override
    public VpnState getState() {
        return cOP.state;
    }

    @Override
    public void resetScannedConnectionsCount() {
        cOP.executor.execute(cOP.transport::resetScannedConnectionsCount);
    }

    @Override
    public void start(Bundle arguments, IRemoteCompletableCallback callback) {
        VpnStartArguments startArguments = VpnStartArguments.fromBundle(arguments);
        cOP.executor.execute(() -> cOP.startSession(startArguments, callback));
    }

    @Override
    public void stop(String reason, IRemoteCompletableCallback callback) {
        UnifiedVpn.logger.debug("stop: %s", reason);
        cOP.executor.execute(new MultiTaskRunnable(new r9(cOP, 0, null, callback), 6));
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return cOP.transport.getConnectionStatus();
    }
}
