/*
 * Runs the VPN session inside a VpnService. Client calls arrive through VpnControlBinder, are
 * queued on the single executor, and drive startSession, setState and SessionStop. The transport
 * reports back through the TransportCallback methods, which hop onto the same executor before
 * touching state. Those paths share state, session and pendingStart; session counts starts so that
 * a late failure can name its session. The service also builds the tun parameters, checks VPN
 * consent and keeps the established descriptor for getExistingFd.
 */
package unified.vpn.sdk;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;

import app.vpn.core.ServiceAdapter;
import app.vpn.ui.MultiTaskRunnable;
import app.vpn.ui.VpnCallbackHandler;

/**
 * The VPN service: runs one session at a time on SwitchableTransport and reports its state,
 * errors, traffic and vpn calls to the bound clients. Its own work runs on executor, one task at a
 * time.
 */
public class UnifiedVpn extends VpnService implements VpnRouter, VpnTunFactory, TransportCallback {
    public static final Logger logger = Logger.create("UnifiedVpn");
    // Where the server's messages come from; null is Server2Client's address inside the tunnel.
    public static InetSocketAddress messageServer;

    /**
     * A RemoteCallbackList allows one broadcast at a time, so broadcasts posted to this single
     * thread never overlap.
     */
    public final Executor executor = new SafeExecutor(Executors.newSingleThreadExecutor(), logger);
    // The clients' listeners.
    public final Listeners listeners = new Listeners();
    public final VpnControlBinder binder = new VpnControlBinder(this);
    public final TransportErrorCollector errorCollector = new TransportErrorCollector();
    /**
     * The transport's vpn calls pass through this object, which is given executor and ends in
     * sendVpnCall.
     */
    public final ExecutorVpnCallback vpnCalls = new ExecutorVpnCallback(this::sendVpnCall, executor);
    public ConnectionStore store;
    public CredentialsSource credentialsSource;
    public SwitchableTransport transport;
    public Cancellable networkWatch;
    public volatile VpnState state = VpnState.IDLE;
    // The client waiting for the session being started to connect.
    public IRemoteCompletableCallback pendingStart;
    public ParcelFileDescriptor tun;
    /**
     * Incremented once per accepted start. Failure stops carry the value they captured, while
     * client stops pass 0.
     */
    public volatile int session;
    // Reads the server's messages while a session is connected.
    public Server2Client messages;

    /**
     * One list per listener kind; RemoteCallbackList drops a client when its process dies.
     */
    public static class Listeners {
        public final RemoteCallbackList<IRemoteVpnStateListener> stateListeners = new RemoteCallbackList<>();
        public final RemoteCallbackList<IRemoteTrafficListener> trafficListeners = new RemoteCallbackList<>();
        public final RemoteCallbackList<IRemoteVpnDataCallback> vpnCallbacks = new RemoteCallbackList<>();
        public final RemoteCallbackList<IRemoteServerMessageListener> messageListeners = new RemoteCallbackList<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        store = new ConnectionStore(this, null);
        credentialsSource = new CredentialsContentProvider(this);
        TransportContext transportContext = new TransportContext(this,
                new NetworkTypeSourceFactory(this, new ManagerProvider(this), ConnectionObserverFactory.DEFAULT));
        transport = new SwitchableTransport(transportContext, new ConfigRepository(store.transports), store,
                new SdkContext(), this, this, null);
        // a batch of transport errors ends the session with its first error
        errorCollector.errorProcessors.add(errors -> errors.isEmpty() ? null : errors.get(0));
        // Network type changes are watched on their own scheduled thread for the whole life of the
        // service.
        networkWatch = transportContext.networkSourceFactory.create(Executors.newSingleThreadScheduledExecutor())
                .observe().start("UnifiedVpn", new VpnCallbackHandler(this));
    }

    @Override
    public void onDestroy() {
        // The watch is cancelled before the transport stops, and the platform cleanup runs last.
        networkWatch.cancel();
        transport.stopVpn();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The platform binds with SERVICE_INTERFACE and must get VpnService's own binder; every
        // other bind gets the control binder.
        return SERVICE_INTERFACE.equals(intent.getAction()) ? super.onBind(intent) : binder;
    }

    // The system starts an always-on VPN with the VpnService action.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is how the platform restarts a sticky service after killing it, so it is
        // handled like the always-on start.
        if (intent == null || SERVICE_INTERFACE.equals(intent.getAction())) {
            executor.execute(new MultiTaskRunnable(this, 5));
        }
        return START_STICKY;
    }

    // Starts again with the arguments of the last start.
    public void performStartVpnAlwaysOn() {
        VpnStartArguments arguments = credentialsSource.loadStartParams();
        // If nothing is stored, no session starts. Otherwise the session runs with no client
        // callback.
        if (arguments != null) {
            startSession(arguments, null);
        }
    }

    public void startSession(VpnStartArguments arguments, IRemoteCompletableCallback callback) {
        // Only an idle service starts. A second start while connecting or connected fails the
        // caller with WrongStateException and leaves the running session alone.
        if (state != VpnState.IDLE) {
            if (callback != null) {
                callback.onError(new ExceptionContainer(new WrongStateException("The VPN is " + state)));
            }
            return;
        }
        // Stored before anything can fail, so a later always-on start repeats these arguments.
        credentialsSource.storeStartParams(arguments);
        pendingStart = callback;
        session++;
        setState(VpnState.CONNECTING);
        VpnServiceCredentials credentials = arguments.serviceCredentials();
        try {
            TransportConfig config = transport.findTransportConfig(credentials.extras);
            credentials.extras.putString(VpnStartArguments.EXTRA_TRANSPORT_ID, config == null ? "" : config.getName());
            credentials.extras.putString(VpnStartArguments.EXTRA_CONFIG, arguments.hydraConfig(this, getFilesDir()));
            // callbacks reach only the transport current when they are added
            transport.removeTransportCallback(this);
            transport.prepareStartVpn(credentials.extras);
            transport.addTransportCallback(this);
            transport.startVpn(credentials, this);
        } catch (VpnPermissionNotGrantedExeption | InterruptedException | IOException | JSONException e) {
            // Of the caught errors, only the permission error is a VpnException; the others are
            // wrapped. The stop names the session just started.
            new SessionStop(this, session, e instanceof VpnException ? (VpnException) e : new VpnException(e), null).perform();
        }
    }

    public void setState(VpnState newState) {
        state = newState;
        if (newState == VpnState.CONNECTED) {
            messages = messageServer == null ? new Server2Client()
                    : new Server2Client(messageServer.getHostString(), messageServer.getPort());
            // Messages are posted back onto executor, so their broadcast runs on the same thread
            // as every other broadcast.
            messages.setListener(message -> executor.execute(() -> broadcast(listeners.messageListeners, listener -> listener.onServerMessage(message))));
            messages.start();
        } else if (messages != null) {
            // The listener is cleared before stop, so no message is forwarded after the session
            // leaves CONNECTED.
            messages.setListener(null);
            messages.stop();
            messages = null;
        }
        broadcast(listeners.stateListeners, listener -> listener.vpnStateChanged(newState));
    }

    public <T extends IInterface> void broadcast(RemoteCallbackList<T> listeners, ServiceAction<T> call) {
        // count is a snapshot: listeners registered during the loop are not called this time.
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    call.accept(listeners.getBroadcastItem(i));
                } catch (RemoteException e) {
                    logger.warning(e, "broadcast");
                }
            }
        } finally {
            // finishBroadcast must follow every beginBroadcast, even after an unchecked error;
            // otherwise the next beginBroadcast throws.
            listeners.finishBroadcast();
        }
    }

    public void sendVpnCall(Parcelable data) {
        Bundle bundle = new Bundle();
        // The Parcelable travels under "data" in one new Bundle per call, which all callbacks
        // share.
        bundle.putParcelable("data", data);
        broadcast(listeners.vpnCallbacks, callback -> callback.onVpnCall(bundle));
    }

    // A new network during a session: the servers tried so far no longer count.
    public void onNetworkChange(ConnectionInfo info) {
        if (state == VpnState.CONNECTED && ServiceAdapter.KIND_0.test(info)) {
            try {
                ServiceAdapter.KIND_0.accept(binder);
            } catch (RemoteException e) {
                logger.warning(e, "reset");
            }
        }
    }

    @Override
    public void onConnected() {
        // Called on the transport's thread, so the change is queued on executor.
        executor.execute(() -> {
            // Only CONNECTING advances; in any other state the event is ignored. The waiting
            // client is completed once, then cleared.
            if (state == VpnState.CONNECTING) {
                setState(VpnState.CONNECTED);
                if (pendingStart != null) {
                    pendingStart.onComplete();
                    pendingStart = null;
                }
            }
        });
    }

    @Override
    public void onDisconnected(VpnTransportException error) {
        // The session number is read now, before collecting, so a stop queued later still names
        // the session that failed, even if another session has started since.
        int failed = session;
        errorCollector.collectError(error, new CompletableCallback() {
            @Override
            public void complete() {
                // the batch was no failure: the session goes on
            }

            @Override
            public void error(VpnException e) {
                // The stop runs on executor with the failed session's number and the collector's
                // error.
                executor.execute(new MultiTaskRunnable(new SessionStop(UnifiedVpn.this, failed, e, null), 6));
            }
        });
    }

    @Override
    public void onVpnCall(Parcelable data) {
        vpnCalls.onVpnCall(data);
    }

    @Override
    public void onTrafficUpdate(long rx, long tx) {
        // The transport gives rx first, while listeners receive tx first.
        executor.execute(() -> broadcast(listeners.trafficListeners, listener -> listener.onTrafficUpdate(tx, rx)));
    }

    @Override
    public VpnTunParams createVpnTunParams(VpnServiceCredentials credentials) {
        try {
            return new VpnTunParams(new Builder())
                    .addAddress(InetAddress.getByName("10.254.0.2"), 32)
                    .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                    .setMtu(1500)
                    .setSession(credentials.extras.getString(VpnStartArguments.EXTRA_TRANSPORT_ID));
        } catch (UnknownHostException e) {
            // getByName parses IP literals without a lookup, so these addresses do not throw.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getExistingFd() throws WrongStateException {
        if (tun == null) {
            throw new WrongStateException("No tunnel established");
        }
        return tun.getFd();
    }

    @Override
    public ParcelFileDescriptor establish(VpnTunParams tunParams) throws VpnPermissionNotGrantedExeption {
        // prepare returns an Intent while the user has not given VPN consent, and null once
        // consent is given.
        if (prepare(this) != null) {
            throw new VpnPermissionNotGrantedExeption("VPN permission not granted");
        }
        // Builder.establish can return null, which is then stored and returned as is.
        tun = tunParams.builder.establish();
        return tun;
    }
}
