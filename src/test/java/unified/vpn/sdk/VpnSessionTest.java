/*
 * Drives whole VPN sessions against a local PartnerApiServer. setUp logs in anonymously, registers
 * the service for binding and shortens the transport timers; each test then starts and stops
 * sessions through Vpn while the listeners record every state, error and call in order. Answers
 * and callbacks arrive asynchronously, so tests poll those records with waitFor, which also runs
 * the main looper. Timers, listeners and SDK instances are static, so tearDown stops the session
 * and restores them for the next test.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Looper;
import android.os.Parcelable;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import hydra.HydraTransport;
import partner.PartnerApiServer;

@RunWith(RobolectricTestRunner.class)
public class VpnSessionTest {
    private final PartnerApiServer server = new PartnerApiServer(0);
    /**
     * States and error class names in arrival order; copy-on-write so the test thread can scan the
     * list while callbacks append to it.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final List<Parcelable> vpnCalls = new CopyOnWriteArrayList<>();
    private final VpnStateListener stateListener = new VpnStateListener() {
        @Override
        public void vpnStateChanged(VpnState state) {
            events.add(state);
        }

        @Override
        public void vpnError(VpnException e) {
            // Errors go in as their simple class name, so one list holds a sequence such as IDLE,
            // CONNECTING, VpnTransportException, IDLE.
            events.add(e.getClass().getSimpleName());
        }
    };
    private final VpnCallback<Parcelable> callListener = vpnCalls::add;
    private UnifiedSdk sdk;
    private Vpn vpn;
    private UnifiedVpn service;

    @Before
    public void setUp() throws Exception {
        server.start();
        Application application = RuntimeEnvironment.getApplication();
        UnifiedSdkProtocol.init(application);
        sdk = UnifiedSdkProtocol.getInstance(ClientInfo.newBuilder().carrierId("test").addUrl(server.baseUrl()).build());
        sdk.getBackend().login(AuthMethod.anonymous(), new Answer<>());
        vpn = sdk.getVpn();
        service = VpnServiceBinding.register(application);
        // A null prepare result means VPN consent is already given, so starts are not held up by
        // the permission request.
        ShadowVpnService.setPrepareResult(null);
        // Short timers keep the tests fast; tearDown puts back 2000 and 5000.
        TransportErrorCollector.batchDelayMs = 50;
        HydraTransport.keepaliveMs = 100;
        // Points the service's message channel at the local server's message socket.
        UnifiedVpn.messageServer = new InetSocketAddress("127.0.0.1", server.messages.socket.getLocalPort());
        UnifiedSdkProtocol.addVpnStateListener(stateListener);
        UnifiedSdkProtocol.addVpnCallListener(callListener);
        // Login was started without waiting for its answer, so setUp polls until it has taken
        // effect.
        sdk.getBackend().isLoggedIn(new Answer<>());
        waitFor(() -> sdk.getBackend().isLoggedIn());
    }

    @After
    public void tearDown() throws Exception {
        // Stops any session a test left running before the listeners and instances are removed.
        vpn.stop("test", new Answer<>());
        UnifiedSdkProtocol.removeVpnStateListener(stateListener);
        UnifiedSdkProtocol.removeVpnCallListener(callListener);
        UnifiedSdkProtocol.clearInstances();
        server.stop();
        // These static fields outlive the test, so the defaults go back here.
        TransportErrorCollector.batchDelayMs = 2000;
        HydraTransport.keepaliveMs = 5000;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of idling the main looper and sleeping 5 ms, so about five seconds
        // plus idle time before giving up.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Work posted to the main looper runs only when it is idled, so posted callbacks and
            // answers would otherwise never arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Checked once more so that a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    static SessionConfig session(String country, String transport) {
        return new SessionConfig.Builder().withReason("m_ui").withCountry(country).withTransport(transport).build();
    }

    @Test
    public void startReportsConnectedTrafficAndStatusThenStopGoesIdle() throws Exception {
        Answer<Void> start = new Answer<>();
        vpn.start(session("de", "hydra"), start);
        start.get();
        waitFor(() -> events.contains(VpnState.CONNECTED));
        // CONNECTING must be recorded before CONNECTED.
        assertTrue(events.indexOf(VpnState.CONNECTING) < events.indexOf(VpnState.CONNECTED));
        Answer<VpnState> state = new Answer<>();
        UnifiedSdkProtocol.getVpnState(state);
        assertEquals(VpnState.CONNECTED, state.get());
        Answer<ConnectionStatus> status = new Answer<>();
        UnifiedSdkProtocol.getConnectionStatus(status);
        assertEquals("hydra", status.get().getProtocol());
        // The first success entry is the de server the start connected to.
        assertEquals(server.endpoints.get("de").address(), status.get().getSuccessInfo().get(0).getIp());
        // a network change during the session forgets the servers tried so far
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls the service's transport directly until its success list is empty.
        waitFor(() -> service.transport.getConnectionStatus().getSuccessInfo().isEmpty());
        Answer<SessionInfo> info = new Answer<>();
        UnifiedSdkProtocol.getStatus(info);
        // The session itself outlives the network change and still names de.
        assertEquals("de", ((PartnerSessionInfo) info.get()).config.getCountry());

        Answer<TrafficStats> first = new Answer<>();
        UnifiedSdkProtocol.getTrafficStats(first);
        assertTrue(first.get().bytesTx > 0);
        int calls = vpnCalls.size();
        // Waits for at least two call-listener events beyond the count taken just before, e.g.
        // from 3 to 5 or more, before reading traffic again.
        waitFor(() -> vpnCalls.size() > calls + 1);
        Answer<TrafficStats> later = new Answer<>();
        UnifiedSdkProtocol.getTrafficStats(later);
        assertTrue(later.get().bytesRx > first.get().bytesRx);
        // the country's server counts what it carried to the account
        Answer<RemainingTraffic> traffic = new Answer<>();
        sdk.getBackend().remainingTraffic(traffic);
        assertTrue(traffic.get().getTrafficUsed() > 0);

        Answer<Void> stop = new Answer<>();
        vpn.stop("m_ui", stop);
        stop.get();
        // The last recorded state must be IDLE; DISCONNECTING only has to appear somewhere.
        waitFor(() -> events.get(events.size() - 1) == VpnState.IDLE);
        assertTrue(events.contains(VpnState.DISCONNECTING));

        // the system's always-on start reuses the last start's arguments
        service.onStartCommand(new Intent(VpnService.SERVICE_INTERFACE), 0, 1);
        waitFor(() -> events.get(events.size() - 1) == VpnState.CONNECTED);
    }

    @Test
    public void aServerChangeKeepsTheNewSessionAndStatusNamesItsServer() throws Exception {
        // A one-second keepalive, so the sleep below lasts two seconds; tearDown restores 5000.
        HydraTransport.keepaliveMs = 1000;
        vpn.start(session("de", "hydra"), new Answer<>());
        waitFor(() -> events.contains(VpnState.CONNECTED));
        // The stop is not awaited, so the gb start follows while the de session may still be
        // shutting down.
        vpn.stop("m_ui", new Answer<>());
        Answer<Void> start = new Answer<>();
        vpn.start(session("gb", "hydra"), start);
        start.get();
        // past the old session's next keepalive
        Thread.sleep(2 * HydraTransport.keepaliveMs);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest state must still be CONNECTED with no transport error recorded, so nothing
        // from the old session ended the new one.
        assertEquals(VpnState.CONNECTED, events.get(events.size() - 1));
        assertFalse(events.contains("VpnTransportException"));
        Answer<ConnectionStatus> status = new Answer<>();
        UnifiedSdkProtocol.getConnectionStatus(status);
        // Only the gb server may be listed; a leftover de entry would fail the equality.
        assertEquals(List.of(server.endpoints.get("gb").address()), status.get().getSuccessInfo().stream().map(IpsInfo::getIp).collect(Collectors.toList()));
    }

    @Test
    public void serverMessagesReachTheBinderListenersWhileConnected() throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        // Registered before the start, so no message sent after connecting can be missed.
        service.binder.listenMessages(new IRemoteServerMessageListener.Stub() {
            @Override
            public void onServerMessage(String message) {
                messages.add(message);
            }
        });
        Answer<Void> start = new Answer<>();
        vpn.start(session("de", "hydra"), start);
        start.get();
        // Sends only once the service has connected to the message server; before that the server
        // has no client to send to.
        waitFor(() -> !server.messages.clients.isEmpty());
        server.messages.send("one");
        server.messages.send("two");
        waitFor(() -> messages.size() == 2);
        Answer<Void> stop = new Answer<>();
        vpn.stop("m_ui", stop);
        stop.get();
        server.messages.send("three");
        // Gives a late delivery of three time to show up before the list is checked.
        Thread.sleep(200);
        assertEquals(List.of("one", "two"), messages);
    }

    @Test
    public void refusedServerDroppedConnectionMissingTransportAndConsentEndTheSession() throws Exception {
        server.setRefusing("us", true);
        Answer<Void> refused = new Answer<>();
        vpn.start(session("us", "hydra"), refused);
        assertTrue(refused.errorMessage().startsWith("Could not connect"));
        // The exact sequence: the state before the start, the attempt, the transport error, then
        // IDLE again.
        assertEquals(List.of(VpnState.IDLE, VpnState.CONNECTING, "VpnTransportException", VpnState.IDLE), events);
        // telemetry reports the failure of the session it belongs to
        waitFor(() -> server.reports.stream().anyMatch(report -> "failure".equals(report.get("type")) && "us".equals(report.get("country"))));
        Answer<VpnState> state = new Answer<>();
        UnifiedSdkProtocol.getVpnState(state);
        assertEquals(VpnState.IDLE, state.get());

        vpn.start(session("de", "hydra"), new Answer<>());
        waitFor(() -> events.contains(VpnState.CONNECTED));
        ((HydraTransport) service.transport.currentTransport).socket.close();
        // After closing the live hydra socket, the first VpnTransportException is at index 2, so
        // an index above 2 means a second error, and the session must end IDLE.
        waitFor(() -> events.lastIndexOf("VpnTransportException") > 2 && events.get(events.size() - 1) == VpnState.IDLE);

        // update replaces the transports: "hydra" has no config any more
        Answer<Void> updated = new Answer<>();
        // Only the other transport remains, built by the same hydra factory.
        UnifiedSdkProtocol.update(List.of(new TransportConfig("other", "hydra.HydraTransportFactory")), updated);
        updated.get();
        Answer<Void> invalid = new Answer<>();
        vpn.start(session("de", "hydra"), invalid);
        invalid.await();
        assertTrue(invalid.error instanceof InvalidTransportException);
        Answer<Void> other = new Answer<>();
        vpn.start(session("de", "other"), other);
        // The same factory under its new name connects.
        other.get();

        // a stop while the credentials load cancels the start
        Answer<Void> cancelled = new Answer<>();
        vpn.start(session("gb", "hydra"), cancelled);
        vpn.stop("m_ui", new Answer<>());
        assertEquals("Loading credentials cancelled", cancelled.errorMessage());

        // A non-null prepare result means consent is still needed, so permission reports not
        // granted and the start is refused.
        ShadowVpnService.setPrepareResult(new Intent());
        assertFalse(VpnPermissions.granted());
        Answer<Void> noConsent = new Answer<>();
        vpn.start(session("de", "hydra"), noConsent);
        noConsent.await();
        assertTrue(noConsent.error instanceof VpnPermissionNotGrantedExeption);
    }
}
