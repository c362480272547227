/*
 * Calls to the service wait on the connected task until binding completes, then run one by one on
 * a single-thread executor. Unbinding swaps in a fresh task, so later calls wait for the next
 * bind. start loads credentials, then asks the bound service to start, and reports the attempt
 * twice: once it connects or fails, and again when the session ends through stop or a service
 * error. The binder stubs turn the service's reports into listener calls and event-bus posts. The
 * starting flag lets stop cancel a credentials load that is still in progress.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import bolts.TaskCompletionSource;

import app.vpn.ui.VpnCallbackHandler;
import app.vpn.ui.VpnEventRunnable;

/**
 * The app side of the VPN service (UnifiedVpn): binds it, has it start and stop sessions, and hands
 * what it reports (state, errors, traffic, vpn calls) to the app's listeners on callbackExecutor.
 */
public class RemoteVpn {
    public static final Logger logger = Logger.create("RemoteVpn");

    /**
     * Always the application context, so SdkFacade.init can compare it with its own and the
     * binding is not tied to any activity.
     */
    public final Context context;
    // Runs the listeners and the answers to status queries.
    public final Executor callbackExecutor;
    // The app's state listeners.
    public final Iterable<VpnStateListener> stateListeners;
    /**
     * Kept by reference, so listeners added to the caller's list later are reached on the next
     * traffic update.
     */
    public final Iterable<TrafficListener> trafficListeners;
    /**
     * Wraps the app's vpn call listeners; whether its callbacks are empty decides if the service
     * is asked to send vpn calls.
     */
    public final ParcelableVpnCallback vpnCalls;
    /**
     * Loads credentials for start; its cancelLoad is what stop runs while a start is still
     * loading.
     */
    public final CredentialsContentProvider credentials;
    public final ConnectionStore store;
    /**
     * A null connection means unbound, which makes the next withService bind again.
     */
    public final RemoteServiceSource<IVpnControlService> source;
    // Calls to the service wait here until it is bound.
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Completed on connect, which runs the calls queued before it; serviceDisconnected replaces it
     * so later calls wait for the next bind.
     */
    public volatile TaskCompletionSource<Void> connected = new TaskCompletionSource<>();
    // True while a start is on its way; an error clears it.
    public volatile boolean starting;
    /**
     * The arguments of the last start that got credentials; nothing in this class clears it, so
     * sessionInfo relies on the IDLE check.
     */
    public volatile VpnStartArguments session;
    // The state the service reported last.
    public volatile VpnState state = VpnState.IDLE;
    /**
     * Starts at zero, so getTrafficStats before any update reports 0 out and 0 in.
     */
    public volatile TrafficStats trafficStats = new TrafficStats(0, 0);
    // Ends with the connected session: a result on stop, the error on failure.
    public volatile TaskCompletionSource<Void> sessionEnd = new TaskCompletionSource<>();
    // State changes and errors go to telemetry (InternalReporting) here.
    public final EventBus eventBus = new EventBus();

    // The binders the service reports to.
    public final IRemoteVpnStateListener remoteStateListener = new IRemoteVpnStateListener.Stub() {
        @Override
        public void vpnStateChanged(VpnState state) {
            notifyState(state);
            eventBus.post(new VpnStateEvent(state));
        }

        @Override
        public void vpnError(ExceptionContainer error) {
            new VpnEventRunnable(RemoteVpn.this, error.exception, 5).run();
            // trySetError leaves a session end already set by stop as it is; otherwise the pending
            // session report runs with this error.
            sessionEnd.trySetError(error.exception);
            eventBus.post(new VpnErrorEvent(error.exception));
        }
    };
    public final IRemoteServerMessageListener remoteMessageListener = new IRemoteServerMessageListener.Stub() {
        @Override
        public void onServerMessage(String message) {
            // Server messages are only logged, not handed to any listener.
            logger.debug("server message %s", message);
        }
    };
    public final IRemoteTrafficListener remoteTrafficListener = new IRemoteTrafficListener.Stub() {
        @Override
        public void onTrafficUpdate(long out, long in) {
            // Stored before the listeners are told, so getTrafficStats answers with the newest
            // counters.
            trafficStats = new TrafficStats(out, in);
            for (TrafficListener listener : trafficListeners) {
                callbackExecutor.execute(() -> listener.onTrafficUpdate(out, in));
            }
        }
    };
    public final IRemoteVpnDataCallback remoteVpnCallback = new IRemoteVpnDataCallback.Stub() {
        @Override
        public void onVpnCall(Bundle data) {
            // The bundle comes from the service process, so it needs this class loader to rebuild
            // the SDK's parcelable classes.
            data.setClassLoader(RemoteVpn.class.getClassLoader());
            vpnCalls.onVpnCall(data.getParcelable("data"));
        }
    };

    public RemoteVpn(Context context, Executor callbackExecutor, List<VpnStateListener> stateListeners,
                     List<TrafficListener> trafficListeners, List<VpnCallback> vpnCallListeners) {
        this.context = context.getApplicationContext();
        this.callbackExecutor = callbackExecutor;
        this.stateListeners = stateListeners;
        this.trafficListeners = trafficListeners;
        this.vpnCalls = new ParcelableVpnCallback(vpnCallListeners, logger, callbackExecutor);
        this.credentials = new CredentialsContentProvider(context);
        this.store = new ConnectionStore(context, null);
        // Once bound, VpnCallbackHandler gets the service first, and only then are the queued
        // calls released; a disconnect unbinds.
        this.source = new RemoteServiceSource.Builder<IVpnControlService>(new RemoteServiceSource.ServiceProvider<IVpnControlService>() { })
                .actionOnConnect(service -> {
                    new VpnCallbackHandler(this).accept(service);
                    connected.trySetResult(null);
                })
                .actionOnDisconnect(service -> serviceDisconnected())
                .build();
    }

    // The next call binds the service again.
    public void serviceDisconnected() {
        // The new task comes first, so any call made from here on waits for a new bind rather than
        // running on the old one.
        connected = new TaskCompletionSource<>();
        context.unbindService(source.connection);
        // Cleared so the next withService binds again.
        source.connection = null;
    }

    // Hands a state to the state listeners.
    public void notifyState(VpnState state) {
        this.state = state;
        callbackExecutor.execute(new VpnEventRunnable(this, state, 6));
    }

    // Runs the call once the service is bound, binding it first if needed.
    public void withService(ServiceAction<IVpnControlService> call) {
        // Synchronized so that two callers racing here start only one bind.
        synchronized (this) {
            if (source.connection == null) {
                source.bind(context, new Intent(context, UnifiedVpn.class));
            }
        }
        // Once the task has completed, each call runs on executor, one at a time, in the order the
        // calls arrived.
        connected.getTask().continueWith(task -> {
            source.doIfServiceAvailable(call);
            return null;
        }, executor);
    }

    /**
     * Loads the session's credentials with the backend of the SDK instance named clientId, then
     * has the service start the session; the callback hears once it is connected or has failed.
     * The reporter reports the attempt.
     */
    public void start(String clientId, SessionConfig config, ConnectionEventsReporter reporter, CompletableCallback callback) {
        // Without permission the callback fails right away and nothing else changes;
        // requestVpnPermission asks the user.
        if (!hasVpnPermissions()) {
            callback.error(new VpnPermissionNotGrantedExeption("VPN permission not granted"));
            return;
        }
        // Set before the credentials load, so a stop during the load can cancel it.
        starting = true;
        // One random id ties the credentials load and both reports to this attempt.
        ConnectionAttemptId attemptId = new ConnectionAttemptId(UUID.randomUUID().toString());
        Bundle metadata = VpnStartArguments.sessionBundle(config);
        credentials.load(clientId, attemptId, metadata, new Callback<CredentialsResponse>() {
            @Override
            public void success(CredentialsResponse response) {
                VpnStartArguments arguments = new VpnStartArguments(config, response.credentials);
                // Saved before the service starts, so sessionInfo can describe the session once
                // the state leaves IDLE.
                session = arguments;
                Bundle extras = credentials.getReportingParams(metadata);
                withService(service -> {
                    // The status before the start, read on the executor thread and handed to the
                    // session report.
                    ConnectionStatus before = service.getConnectionStatus();
                    service.start(arguments.toBundle(), remote(new CompletableCallback() {
                        @Override
                        public void complete() {
                            // A fresh session end for this session; stop or a service error
                            // completes it, and the session report waits on it.
                            TaskCompletionSource<Void> end = new TaskCompletionSource<>();
                            sessionEnd = end;
                            report(null, end.getTask());
                            callback.complete();
                        }

                        @Override
                        public void error(VpnException e) {
                            // ended is already faulted, so the session report follows the start
                            // report right away.
                            report(e, bolts.Task.forError(e));
                            callback.error(e);
                        }

                        // The start is reported with the status the service gives once connected
                        // or failed; then, once ended, the session with the status before it.
                        void report(VpnException error, bolts.Task<Void> ended) {
                            // The status is read again on the executor once the service has
                            // answered, and is given, with the error if any, to the start report.
                            bolts.Task<ConnectionStatus> started = bolts.Task.call(service::getConnectionStatus, executor)
                                    .continueWithTask(new ConnectionReportContinuation(reporter, config.getReason(), attemptId, extras, error));
                            // The session report waits for both the start report and the session
                            // end, and it also gets the start report's task.
                            started.continueWithTask(task -> ended).continueWithTask(new ReportStartContinuation(reporter,
                                    new ConnectionConfig(config.getCountry(), config.getTransport()), attemptId, before, extras, started, error));
                        }
                    }));
                });
            }

            @Override
            public void failure(VpnException e) {
                // No service call was made, so starting is cleared here.
                starting = false;
                callback.error(e);
            }
        });
    }

    // A start still loading its credentials is cancelled.
    public void stop(String reason, CompletableCallback callback) {
        // Ends the running session first, so its pending report goes out.
        sessionEnd.trySetResult(null);
        // Read once, so the check and the run see the same value.
        Runnable cancel = credentials.cancelLoad;
        if (starting && cancel != null) {
            cancel.run();
        }
        // The service stop goes through remote, which clears starting when the service answers.
        withService(service -> service.stop(reason, remote(callback)));
    }

    /**
     * Wraps a callback for the service; either answer clears starting before the callback runs, on
     * the binder thread.
     */
    public IRemoteCompletableCallback remote(CompletableCallback callback) {
        return new IRemoteCompletableCallback.Stub() {
            @Override
            public void onComplete() {
                starting = false;
                callback.complete();
            }

            @Override
            public void onError(ExceptionContainer error) {
                starting = false;
                callback.error(error.exception);
            }
        };
    }

    /**
     * The Vpn of one SDK instance: starts with that instance's credentials, reports the attempts
     * with its reporter and calls back on its executor.
     */
    public Vpn forClient(String clientId, Executor callbackExecutor, ConnectionEventsReporter reporter) {
        return new Vpn() {
            @Override
            public void start(SessionConfig sessionConfig, CompletableCallback callback) {
                // on re-posts both outcomes to this instance's executor, after remote has received
                // them on the binder thread.
                RemoteVpn.this.start(clientId, sessionConfig, reporter, on(callbackExecutor, callback));
            }

            @Override
            public void stop(String reason, CompletableCallback callback) {
                RemoteVpn.this.stop(reason, on(callbackExecutor, callback));
            }
        };
    }

    /**
     * Each outcome is posted to executor, so callback is not run on the thread that reports the
     * outcome.
     */
    public static CompletableCallback on(Executor executor, CompletableCallback callback) {
        return new CompletableCallback() {
            @Override
            public void complete() {
                executor.execute(callback::complete);
            }

            @Override
            public void error(VpnException e) {
                executor.execute(() -> callback.error(e));
            }
        };
    }

    public void getState(Callback<VpnState> callback) {
        // Binds the service if needed; the answer is read on the executor thread and then posted
        // to callbackExecutor.
        withService(service -> {
            VpnState state = service.getState();
            callbackExecutor.execute(() -> callback.success(state));
        });
    }

    public void getConnectionStatus(Callback<ConnectionStatus> callback) {
        withService(service -> {
            ConnectionStatus status = service.getConnectionStatus();
            callbackExecutor.execute(() -> callback.success(status));
        });
    }

    // The counters the service reported last.
    public void getTrafficStats(Callback<TrafficStats> callback) {
        // Answered without the service and without a bind.
        callbackExecutor.execute(() -> callback.success(trafficStats));
    }

    public void getStatus(Callback<SessionInfo> callback) {
        withService(service -> {
            SessionInfo info = sessionInfo(service.getState());
            callbackExecutor.execute(() -> callback.success(info));
        });
    }

    // The session in the given state: the partner session started last unless idle.
    public SessionInfo sessionInfo(VpnState state) {
        // Read once, so the null check and the use see the same arguments.
        VpnStartArguments current = session;
        return state == VpnState.IDLE || current == null ? new SessionInfo(state, null)
                : new PartnerSessionInfo(state, current.config, current.credentials);
    }

    public void update(List<TransportConfig> configs, CompletableCallback callback) {
        // Written on the store's executor; the service takes no part.
        store.executor.execute(() -> {
            store.setTransports(configs);
            callbackExecutor.execute(callback::complete);
        });
    }

    // Once bound, the service sends vpn calls only while the app listens for them.
    public void vpnCallListenersChanged() {
        // An unbound service is left unbound; no bind is started only for this.
        if (source.connection != null) {
            withService(service -> {
                if (vpnCalls.callbacks.isEmpty()) {
                    service.unlistenVpnCallback(remoteVpnCallback);
                } else {
                    service.listenVpnCallback(remoteVpnCallback);
                }
            });
        }
    }

    public boolean hasVpnPermissions() {
        // VpnService.prepare returns null once the user has allowed this app's VPN.
        return VpnService.prepare(context) == null;
    }

    // Without the permission the system asks the user; the caller starts again once allowed.
    public void requestVpnPermission(CompletableCallback callback) {
        Intent consent = VpnService.prepare(context);
        if (consent == null) {
            callback.complete();
            return;
        }
        // The context is the application context, not an activity, so the new-task flag is needed
        // to start the consent screen.
        context.startActivity(consent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The callback fails at once, without waiting for the user's answer.
        callback.error(new VpnPermissionNotGrantedExeption("VPN permission requested from the user"));
    }
}
