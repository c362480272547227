/*
 * Exercises the SDK's telemetry against an in-process PartnerApiServer. Each test inspects
 * server.reports, the list of key/value maps the server received. UcrTracker sends events through
 * an InProcessDaemon, whose ReportingSink posts them to the server. InternalReporting instances
 * are built from a ClientConfig and listen on the shared EventBus. They read the current session
 * through the session supplier, so each test sets that session before posting state events. The
 * tests cover event bundle keys, the report continuations, how the UCR config picks a tracker
 * delegate, session start and failure reports, a full SDK session, and probe wiring. tearDown
 * restores the static Tracker delegate and SDK registry and stops the server.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unified.vpn.sdk.VpnSessionTest.waitFor;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import app.filter.ConnectionTaskAdapter;
import core.TrackerDefaults;
import partner.PartnerApiServer;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * setUp points this daemon's sink at the server, so every event sent through tracker reaches
     * server.reports.
     */
    private final InProcessDaemon daemon = new InProcessDaemon(new ReportingSink(new OkHttpNetworkLayer(HttpClientConfigurer.EMPTY)));
    /**
     * Runnable::run makes the tracker run its work on the calling thread.
     */
    private final UcrTracker tracker = new UcrTracker("app", new DaemonConnection(context, daemon), Runnable::run);

    private final PartnerApiServer server = new PartnerApiServer(0);
    /**
     * Every InternalReporting built by reporting() listens here, and tests post VPN state and
     * error events to it.
     */
    private final EventBus bus = new EventBus();
    /**
     * The session supplier of each InternalReporting returns this value, so a test sets it before
     * posting events.
     */
    private final AtomicReference<SessionInfo> session = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        daemon.sink.configure(List.of(server.baseUrl()), ConnectionReportingConfig.DEFAULT_CONFIG);
    }

    @After
    public void tearDown() {
        // One test replaces the static Tracker delegate, so the default is put back here.
        Tracker.INSTANCE.setTrackerDelegate(TrackerDefaults.DELEGATE);
        UnifiedSdkProtocol.clearInstances();
        server.stop();
    }

    // telemetry for this config, once it is loaded
    private InternalReporting reporting(UcrConfig ucr, String... endpoints) throws Exception {
        // The endpoints listed here are the ones the sink is expected to take on once the config
        // is loaded.
        ClientConfig config = new ClientConfig(List.of(endpoints), new ConnectionReportingConfig(0, 0, 0), ucr);
        ReportingSink sink = new ReportingSink(new OkHttpNetworkLayer(HttpClientConfigurer.EMPTY));
        InternalReporting reporting = new InternalReporting(new ConnectionStore(context, new ClientInfo("carrier", "t", List.of(), config)),
                sink, null, tracker, null, sink, bus, () -> bolts.Task.forResult(session.get()), Executors.newSingleThreadScheduledExecutor());
        // The config is applied in the background, so the wait checks that the sink holds this
        // very list before the test goes on.
        waitFor(() -> sink.endpoints == config.endpoints);
        return reporting;
    }

    /**
     * Missing keys never match, because value.equals(null) is false.
     */
    private List<Map<String, String>> reports(String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> report : server.reports) {
            if (value.equals(report.get(key))) {
                found.add(report);
            }
        }
        return found;
    }

    private static ConnectionStatus status(String sessionId, String ip) {
        return new ConnectionStatus(List.of(new IpsInfo(ip)), Collections.emptyList(), "hydra", sessionId, "1");
    }

    @Test
    public void ucrTrackerSendsThroughTheDaemonAndHandsBackItsReply() throws Exception {
        Bundle props = new Bundle();
        props.putString("ip", "10.0.0.1");
        AtomicReference<Bundle> reply = new AtomicReference<>();
        // The reply callback receives the bundle that the daemon returns for the sent event.
        tracker.sendEvent("node_ping", props, "carrier", reply::set);
        waitFor(() -> reply.get() != null);
        assertEquals("10.0.0.1", reports("name", "node_ping").get(0).get("ip"));
        // The reply carries the code and reported flag that the daemon sets for a delivered event.
        assertEquals(256, reply.get().getInt("arg:code"));
        assertTrue(reply.get().getBoolean("arg:reported"));
        assertSame(context, tracker.getContext());
    }

    @Test
    public void connectionTestEventWritesEachValueUnderAllItsKeys() {
        Bundle bundle = new ConnectionTestEvent.Builder().setClientIp("1.1.1.1").setServerIp("2.2.2.2")
                .setLat(42).setDestCountry("de").setOptimal(true).build().toBundle();
        // Each value goes under several keys: the client IP under two, the server IP under three,
        // and lat under both duration and time.
        assertEquals("1.1.1.1", bundle.getString("client_ip"));
        assertEquals("1.1.1.1", bundle.getString("user_ip"));
        for (String key : new String[]{"server_ip", "vpn_ip", "test_ip"}) {
            assertEquals("2.2.2.2", bundle.getString(key));
        }
        assertEquals(42, bundle.getLong("duration"));
        assertEquals(42, bundle.getLong("time"));
        assertEquals("de", bundle.getString("server_country"));
        assertTrue(bundle.getBoolean("optimal"));
    }

    @Test
    public void reportContinuationsReportTheStartTasksStatusAndRefuseNull() throws Exception {
        ConnectionEventsReporter reporter = new ConnectionEventsReporter(tracker, "carrier", Runnable::run);
        ConnectionConfig config = new ConnectionConfig("de", "hydra");
        ConnectionAttemptId attempt = new ConnectionAttemptId("a1");
        ConnectionStatus before = status("s0", "10.0.0.1");
        ConnectionStatus started = status("s1", "10.0.0.2");

        // Given a failed task, the continuation reports connection_end. It uses the start task's
        // session s1 as start_session_id, the earlier status s0 as session_id, and events starting
        // with an error entry.
        new ReportStartContinuation(reporter, config, attempt, before, new Bundle(), bolts.Task.forResult(started), null)
                .then(bolts.Task.forError(new VpnException("stopped")));
        waitFor(() -> reports("name", "connection_end").size() == 1);
        Map<String, String> end = reports("name", "connection_end").get(0);
        assertEquals("s1", end.get("start_session_id"));
        assertEquals("s0", end.get("session_id"));
        assertTrue(end.get("events").startsWith("[error:"));

        // The reason-based continuation passes the task's result through unchanged and reports
        // connection_start with that reason and the attempt id.
        bolts.Task<?> chain = (bolts.Task<?>) new ConnectionReportContinuation(reporter, "manual", attempt, null, null)
                .then(bolts.Task.forResult(started));
        chain.waitForCompletion();
        assertSame(started, chain.getResult());
        waitFor(() -> reports("name", "connection_start").size() == 1);
        Map<String, String> start = reports("name", "connection_start").get(0);
        assertEquals("s1", start.get("session_id"));
        assertEquals("manual", start.get("reason"));
        assertEquals("a1", start.get("attempt_id"));

        // The config-based variant's report also carries s1 as start_session_id, which makes two
        // such reports with the earlier end.
        new ConnectionReportContinuation(reporter, config, attempt, before, null).then(bolts.Task.forResult(started));
        waitFor(() -> reports("start_session_id", "s1").size() == 2);

        // Each continuation meets a null result, whether from its own input or from the start
        // task, with a NullPointerException.
        Object[] nullResults = {
                new ReportStartContinuation(reporter, config, attempt, before, null, bolts.Task.forResult(null), null),
                new ConnectionReportContinuation(reporter, "manual", attempt, null, null),
                new ConnectionReportContinuation(reporter, config, attempt, before, null)};
        for (Object continuation : nullResults) {
            try {
                ((bolts.Continuation) continuation).then(bolts.Task.forResult(null));
                fail();
            } catch (NullPointerException expected) {
                // nothing is reported
            }
        }
        // Three reports in all show that none of the null cases sent anything.
        assertEquals(3, server.reports.size());
    }

    @Test
    public void theConfigChoosesTheDelegateThatTrackedEventsGoTo() throws Exception {
        UcrConfig.Tracker open = new UcrConfig.Tracker(server.baseUrl(), true, "GTM-1");
        // The config is enabled with an empty tracker and an open one, and this picks
        // OpenTrackDelegate.
        InternalReporting tracking = reporting(new UcrConfig(true, List.of(UcrConfig.Tracker.Empty, open), 0f));
        assertTrue(tracking.delegate instanceof OpenTrackDelegate);
        ConnectionTestEvent event = new ConnectionTestEvent.Builder().setServerIp("2.2.2.2").setTestName("ping").build();
        // the daemon's reply makes ConnectionTaskAdapter track the event
        tracker.sendEvent("node_ping", event.toBundle(), "carrier", new ConnectionTaskAdapter(tracking, event));
        // The tracked copy reaches the server through the open tracker's URL and carries its tag
        // manager id.
        waitFor(() -> reports("tag_manager_id", "GTM-1").size() == 1);
        Map<String, String> tracked = reports("tag_manager_id", "GTM-1").get(0);
        assertEquals("node_ping", tracked.get("name"));
        assertEquals("2.2.2.2", tracked.get("vpn_ip"));
        assertEquals("GTM-1", tracked.get("tag_manager_id"));
        assertEquals("true", tracked.get("cdp"));

        List<String> forced = new ArrayList<>();
        // Forced events go to the static Tracker delegate, which is replaced here so they can be
        // recorded.
        Tracker.INSTANCE.setTrackerDelegate((name, bundle) -> forced.add(name));
        // Enabled, with no trackers and 1f, the config picks ForceEvDelegate.
        InternalReporting fallback = reporting(new UcrConfig(true, List.of(), 1f));
        assertTrue(fallback.delegate instanceof ForceEvDelegate);
        fallback.trackEvent("forced", new Bundle());
        assertEquals(List.of("forced"), forced);
        // With no trackers and 0f the event goes nowhere: forced is unchanged and no report is
        // added.
        reporting(new UcrConfig(true, List.of(), 0f)).trackEvent("dropped", new Bundle());

        // When the config is disabled the delegate is null, even with an open tracker and 1f, and
        // trackEvent does nothing.
        InternalReporting off = reporting(new UcrConfig(false, List.of(open), 1f));
        assertNull(off.delegate);
        off.trackEvent("skipped", new Bundle());
        assertEquals(List.of("forced"), forced);
        // Two reports: the daemon's node_ping and its tracked copy.
        assertEquals(2, server.reports.size());
    }

    @Test
    public void partnerSessionEventsReportStartAndFailure() throws Exception {
        UcrConfig off = new UcrConfig(false, List.of(), 0f);
        // The report still reaches the server, which is listed second after the loopback port-1
        // address.
        InternalReporting reporting = reporting(off, "http://127.0.0.1:1/", server.baseUrl());
        PartnerApiCredentials credentials = new PartnerApiCredentials("u", "p", List.of(new CredentialsServer("1.2.3.4:443")), null);
        session.set(new PartnerSessionInfo(VpnState.CONNECTED, VpnSessionTest.session("de", "hydra"), credentials));
        // CONNECTING followed by CONNECTED yields one start report, with country and server taken
        // from the session.
        bus.post(new VpnStateEvent(VpnState.CONNECTING));
        bus.post(new VpnStateEvent(VpnState.CONNECTED));
        waitFor(() -> reports("type", "start").size() == 1);
        Map<String, String> start = reports("type", "start").get(0);
        assertEquals("de", start.get("country"));
        assertEquals("1.2.3.4:443", start.get("server"));
        // An error event yields a failure report with the message, the exception's simple class
        // name and the default TTL.
        bus.post(new VpnErrorEvent(new VpnTransportException("tunnel lost")));
        waitFor(() -> reports("type", "failure").size() == 1);
        Map<String, String> failure = reports("type", "failure").get(0);
        assertEquals("tunnel lost", failure.get("message"));
        assertEquals("VpnTransportException", failure.get("error"));
        assertEquals(String.valueOf(TtlReporter.TTL_DEFAULT), failure.get("ttl"));

        session.set(new SessionInfo(VpnState.IDLE, null));
        UnifiedSdkRemoteException remote = new UnifiedSdkRemoteException("remote");
        // With an idle session, a remote exception is only marked with partnerReportState and
        // nothing is reported.
        bus.post(new VpnErrorEvent(remote));
        assertTrue(remote.partnerReportState);
        assertEquals(2, server.reports.size());

        ConnectionStatus none = new ConnectionStatus(List.of(), List.of(), "hydra", "s", "1");
        // findIp prefers the status IP, falls back to the credentials' server, and returns "" when
        // there is neither.
        assertEquals("10.0.0.9", reporting.findIp(status("s", "10.0.0.9"), credentials));
        assertEquals("1.2.3.4:443", reporting.findIp(none, credentials));
        assertEquals("", reporting.findIp(none, null));
    }

    @Test
    public void theSdkReportsTheStartOfItsSessionsToThePartnerApi() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        UnifiedSdkProtocol.init(application);
        UnifiedSdk sdk = UnifiedSdkProtocol.getInstance(ClientInfo.newBuilder().carrierId("test").addUrl(server.baseUrl()).build());
        Answer<User> login = new Answer<>();
        sdk.getBackend().login(AuthMethod.anonymous(), login);
        login.get();
        VpnServiceBinding.register(application);
        // A null prepare result makes VpnService.prepare report the permission as granted, so
        // start can proceed.
        ShadowVpnService.setPrepareResult(null);
        // The static messageServer is pointed at the test server's message socket.
        UnifiedVpn.messageServer = new InetSocketAddress("127.0.0.1", server.messages.socket.getLocalPort());
        Answer<Void> start = new Answer<>();
        sdk.getVpn().start(VpnSessionTest.session("fr", "hydra"), start);
        start.get();
        waitFor(() -> reports("type", "start").size() == 1);
        // The start report names the server of the fr endpoint.
        assertEquals(server.endpoints.get("fr").address(), reports("type", "start").get(0).get("server"));
        assertNull(((DefaultUnifiedSdk) sdk).reporting.delegate);
        // the attempt's start, then the session's end, reach the partner API through the instance's daemon
        waitFor(() -> reports("name", "connection_start").size() == 1);
        Map<String, String> started = reports("name", "connection_start").get(0);
        // A start made through getVpn().start is reported with reason m_ui.
        assertEquals("m_ui", started.get("reason"));
        assertTrue(started.get("servers").contains(server.endpoints.get("fr").address()));
        sdk.getVpn().stop("test", new Answer<>());
        waitFor(() -> reports("name", "connection_end").size() == 1);
        Map<String, String> ended = reports("name", "connection_end").get(0);
        // The end report pairs with its start by attempt id and by the start's session id.
        assertEquals(started.get("attempt_id"), ended.get("attempt_id"));
        assertEquals(started.get("session_id"), ended.get("start_session_id"));
        assertEquals("[completed:null]", ended.get("events"));
        // the next session's report names only its own server
        sdk.getVpn().start(VpnSessionTest.session("gb", "hydra"), new Answer<>());
        waitFor(() -> reports("name", "connection_start").size() == 2);
        String servers = reports("name", "connection_start").get(1).get("servers");
        assertTrue(servers.contains(server.endpoints.get("gb").address()));
        // The second session's report carries only gb's address, none from the previous fr
        // session.
        assertFalse(servers.contains(server.endpoints.get("fr").address()));
        sdk.getVpn().stop("test", new Answer<>());
    }

    @Test
    public void probeFactoryGivesEachProbeItsConnectionInfo() {
        ConnectionProbeFactory factory = new ConnectionProbeFactory(new ProbeConfig(), null, null, TimeProvider.DEFAULT, null, null, null);
        SdkConnectionInfo info = new SdkConnectionInfo("de", "hydra", "fr", "carrier", Map.of());
        SingleConnectionProbe probe = factory.createSingleConnectionProbe(info);
        // The factory hands the probe the same info, config and time provider it was given, not
        // copies.
        assertSame(info, probe.connectionInfo);
        assertSame(factory.probeConfig, probe.config);
        assertSame(TimeProvider.DEFAULT, probe.timeProvider);
    }
}
