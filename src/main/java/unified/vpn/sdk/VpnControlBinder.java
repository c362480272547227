/*
 * The service side of IVpnControlService. Each incoming call either touches a thread-safe
 * structure directly or posts its work to the service's single executor. The posted work therefore
 * runs in order with the rest of the service's work. State and traffic listeners are registered at
 * once. Registering and removing vpn callbacks, listening for messages, starting and stopping are
 * all queued.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import app.vpn.ui.MultiTaskRunnable;
import app.vpn.ui.VpnEventRunnable;

/**
 * The VPN service's binder: clients register their listeners, start and stop sessions and read
 * the state and connection status.
 */
public class VpnControlBinder extends IVpnControlService.Stub {
    public final UnifiedVpn service;

    public VpnControlBinder(UnifiedVpn service) {
        this.service = service;
    }

    @Override
    public void listenVpnState(IRemoteVpnStateListener listener) {
        // RemoteCallbackList registration is thread-safe, so no executor is needed here.
        service.listeners.stateListeners.register(listener);
    }

    @Override
    public void listenMessages(IRemoteServerMessageListener listener) {
        service.executor.execute(new VpnEventRunnable(this, listener, 4));
    }

    @Override
    public void listenTraffic(IRemoteTrafficListener listener) {
        service.listeners.trafficListeners.register(listener);
    }

    @Override
    public void listenVpnCallback(IRemoteVpnDataCallback callback) {
        service.executor.execute(() -> service.listeners.vpnCallbacks.register(callback));
    }

    @Override
    public void unlistenVpnCallback(IRemoteVpnDataCallback callback) {
        service.executor.execute(new VpnEventRunnable(this, callback, 3));
    }

    @Override
    public VpnState getState() {
        // state is volatile, so this reads the latest value without waiting for queued work.
        return service.state;
    }

    @Override
    public void resetScannedConnectionsCount() {
        service.executor.execute(service.transport::resetScannedConnectionsCount);
    }

    @Override
    public void start(Bundle arguments, IRemoteCompletableCallback callback) {
        // The JSON is parsed on the calling thread, before queueing, so the queued task captures
        // already-parsed arguments.
        VpnStartArguments startArguments = VpnStartArguments.fromBundle(arguments);
        service.executor.execute(() -> service.startSession(startArguments, callback));
    }

    @Override
    public void stop(String reason, IRemoteCompletableCallback callback) {
        UnifiedVpn.logger.debug("stop: %s", reason);
        // Passes session 0 and no error, unlike the failure stops in UnifiedVpn, which pass the
        // failed session number and its error.
        service.executor.execute(new MultiTaskRunnable(new SessionStop(service, 0, null, callback), 6));
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        // Read from the transport on the calling thread, not through the executor.
        return service.transport.getConnectionStatus();
    }
}
