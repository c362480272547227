package unified.vpn.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One SDK instance: its partner backend, VPN and CNL facades. Callbacks run as the config's
 * CallbackMode names: UI posts them to the main looper, BACKGROUND runs them on the instance's own
 * thread, BINDER runs them on the thread that finishes the call.
 */
public class DefaultUnifiedSdk implements UnifiedSdk {

    public final ClientInfo clientInfo;
    public final UnifiedSdkConfig config;
    public final Executor callbackExecutor;
    public final PartnerBackend backend;
    public final Vpn vpn;
    public final Cnl cnl = new Cnl();

    public DefaultUnifiedSdk(Context context, ClientInfo clientInfo, UnifiedSdkConfig config) {
        this.clientInfo = clientInfo;
        this.config = config;
        this.callbackExecutor = callbackExecutor(config.getMode());
        this.backend = new PartnerBackend(context, clientInfo, callbackExecutor);
        this.vpn = SdkFacade.client().forClient(clientInfo.instanceName, callbackExecutor);
    }

    static Executor callbackExecutor(UnifiedSdkConfig.CallbackMode mode) {
        if (mode == UnifiedSdkConfig.CallbackMode.BACKGROUND) {
            return Executors.newSingleThreadExecutor();
        }
        if (mode == UnifiedSdkConfig.CallbackMode.BINDER) {
            return Runnable::run;
        }
        return new Handler(Looper.getMainLooper())::post;
    }

    @Override
    public Vpn getVpn() {
        return vpn;
    }

    @Override
    public Cnl getCnl() {
        return cnl;
    }

    @Override
    public Backend getBackend() {
        return backend;
    }

    /**
     * Cancels the backend's running calls and stops the callback thread of BACKGROUND mode.
     */
    @Override
    public void clear() {
        backend.network.client.dispatcher().cancelAll();
        backend.network.client.connectionPool().evictAll();
        if (callbackExecutor instanceof ExecutorService) {
            ((ExecutorService) callbackExecutor).shutdown();
        }
    }

    /**
     * The config the backend fetched last, null before the first remoteConfig call.
     */
    @Override
    public RemoteConfig getRemoteConfig() {
        return backend.remoteConfig;
    }

    @Override
    public String getCarrierId() {
        return clientInfo.carrierId;
    }

    @Override
    public void getInfo(Callback<SdkInfo> callback) {
        callbackExecutor.execute(() -> callback.success(new SdkInfo(backend.deviceId)));
    }
}
