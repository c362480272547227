/*
 * Builds one SDK instance from a context, client info and config, and exposes its VPN, CNL and
 * backend. The constructor picks the callback executor first, because the backend and the VPN
 * facade both deliver on it. It then builds the backend and then telemetry, which reuses the
 * backend's HTTP client. The VPN facade comes last, because its connection reporter needs the
 * telemetry tracker and executor. clear undoes this setup and should be the last call on the
 * instance.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One SDK instance: its partner backend, VPN and CNL facades, and its telemetry (InternalReporting,
 * which hears the VPN's state changes and errors on the VPN client's event bus). Callbacks run as the config's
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
    public final InternalReporting reporting;

    public DefaultUnifiedSdk(Context context, ClientInfo clientInfo, UnifiedSdkConfig config) {
        this.clientInfo = clientInfo;
        this.config = config;
        this.callbackExecutor = callbackExecutor(config.getMode());
        this.backend = new PartnerBackend(context, clientInfo, callbackExecutor);
        this.reporting = createReporting(context);
        // connection attempts are reported through the telemetry's tracker
        this.vpn = SdkFacade.client().forClient(clientInfo.instanceName, callbackExecutor,
                new ConnectionEventsReporter(reporting.tracker, clientInfo.carrierId, reporting.executor));
    }

    // Reports go over the backend's HTTP client to the endpoints of the client config; tracked
    // events go through a daemon in this process, which reports them there too.
    private InternalReporting createReporting(Context context) {
        RemoteVpn client = SdkFacade.client();
        // One scheduled thread, shared by the tracker and by InternalReporting, which receives it
        // as its last argument.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        ReportingSink sink = new ReportingSink(backend.network);
        UcrTracker tracker = new UcrTracker(clientInfo.instanceName, new DaemonConnection(context, new InProcessDaemon(sink)), executor);
        // the session as the client heard of it last, so an error finds the session it ended
        // before the service's IDLE arrives
        return new InternalReporting(new ConnectionStore(context, clientInfo), sink, client::getState, tracker,
                backend::credentials, sink, client.eventBus, () -> bolts.Task.forResult(client.sessionInfo(client.state)), executor);
    }

    /**
     * Maps the mode to an executor. BACKGROUND gets a new single thread, so callbacks run in order
     * and off the main thread. BINDER runs each callback at once on the calling thread. UI and any
     * other value, null included, post to the main looper.
     */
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
     * Cancels the backend's running calls, stops the callback thread of BACKGROUND mode and stops
     * telemetry.
     */
    @Override
    public void clear() {
        // Cancels queued and running calls on the backend's OkHttp client and drops its pooled
        // connections.
        backend.network.client.dispatcher().cancelAll();
        backend.network.client.connectionPool().evictAll();
        // Only the BACKGROUND executor is an ExecutorService. After shutdown it throws
        // RejectedExecutionException for new callbacks, so nothing should call back through this
        // instance after clear.
        if (callbackExecutor instanceof ExecutorService) {
            ((ExecutorService) callbackExecutor).shutdown();
        }
        // Stops state changes and errors from reaching telemetry. EventBus iterates a snapshot, so
        // this is allowed even while a post is under way.
        SdkFacade.client().eventBus.unregister(reporting);
        reporting.executor.shutdown();
        ((ExecutorService) reporting.source.executor).shutdown();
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
        // In BINDER mode the callback runs before getInfo returns; in the other modes it runs
        // later on the callback thread.
        callbackExecutor.execute(() -> callback.success(new SdkInfo(backend.deviceId)));
    }
}
