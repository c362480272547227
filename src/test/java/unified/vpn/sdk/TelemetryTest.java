package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final InProcessDaemon daemon = new InProcessDaemon();
    private final UcrTracker tracker = new UcrTracker("app", new DaemonConnection(context, daemon), Runnable::run);

    private static ConnectionStatus status(String sessionId, String ip) {
        return new ConnectionStatus(List.of(new IpsInfo(ip)), Collections.emptyList(), "hydra", sessionId, "1");
    }

    @Test
    public void ucrTrackerSendsThroughTheDaemonAndHandsBackItsReply() {
        Bundle props = new Bundle();
        props.putString("ip", "10.0.0.1");
        AtomicReference<Bundle> reply = new AtomicReference<>();
        tracker.sendEvent("node_ping", props, "carrier", reply::set);
        Bundle sent = daemon.messages.get(0);
        assertEquals("node_ping", sent.getString("arg:event:name"));
        assertEquals("carrier", sent.getString("arg:event:transport"));
        assertEquals("10.0.0.1", sent.getBundle("arg:event:props").getString("ip"));
        assertEquals(256, reply.get().getInt("arg:code"));
        assertEquals(1, reply.get().getInt("arg:received"));
        assertSame(context, tracker.getContext());
    }

    @Test
    public void connectionTestEventWritesEachValueUnderAllItsKeys() {
        Bundle bundle = new ConnectionTestEvent.Builder().setClientIp("1.1.1.1").setServerIp("2.2.2.2")
                .setLat(42).setDestCountry("de").setOptimal(true).build().toBundle();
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

        new ReportStartContinuation(reporter, config, attempt, before, new Bundle(), bolts.Task.forResult(started), null)
                .then(bolts.Task.forError(new VpnException("stopped")));
        Bundle end = daemon.messages.get(0).getBundle("arg:event:props");
        assertEquals("connection_end", daemon.messages.get(0).getString("arg:event:name"));
        assertEquals("s1", end.getString("start_session_id"));
        assertEquals("s0", end.getString("session_id"));
        assertTrue(end.getStringArrayList("events").get(0).startsWith("error:"));

        bolts.Task<?> chain = (bolts.Task<?>) new ConnectionReportContinuation(reporter, "manual", attempt, null, null)
                .then(bolts.Task.forResult(started));
        chain.waitForCompletion();
        assertSame(started, chain.getResult());
        Bundle start = daemon.messages.get(1).getBundle("arg:event:props");
        assertEquals("connection_start", daemon.messages.get(1).getString("arg:event:name"));
        assertEquals("s1", start.getString("session_id"));
        assertEquals("manual", start.getString("reason"));
        assertEquals("a1", start.getString("attempt_id"));

        new ConnectionReportContinuation(reporter, config, attempt, before, null).then(bolts.Task.forResult(started));
        assertEquals("s1", daemon.messages.get(2).getBundle("arg:event:props").getString("start_session_id"));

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
        assertEquals(3, daemon.messages.size());
    }
}
