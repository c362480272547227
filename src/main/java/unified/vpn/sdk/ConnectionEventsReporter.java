/*
 * Turns connection starts and ends into named tracker events. describe builds the common Bundle,
 * the report methods add their own keys, and send hands the Bundle to the UcrTracker with the
 * carrier id, returning a task that the tracker's reply completes. collectEvents condenses a
 * finished bolts task into the event list that reportConnection expects.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import bolts.TaskCompletionSource;

/**
 * Sends connection reports as events through the UcrTracker; each report's task ends with the
 * daemon's reply.
 */
public class ConnectionEventsReporter {

    public final Logger logger = Logger.create("ConnectionEventsReporter");
    public final UcrTracker tracker;
    public final String carrierId;
    public final Executor executor;

    public ConnectionEventsReporter(UcrTracker tracker, String carrierId, Executor executor) {
        this.tracker = tracker;
        this.carrierId = carrierId;
        this.executor = executor;
    }

    /**
     * How the task ended, as one event.
     */
    public List<ConnectionEvent> collectEvents(bolts.Task<?> task) {
        if (task.isCancelled()) {
            return Collections.singletonList(new ConnectionEvent("cancelled", ""));
        }
        if (task.isFaulted()) {
            return Collections.singletonList(new ConnectionEvent("error", String.valueOf(task.getError())));
        }
        // A completed task with a null result gives the detail "null" through String.valueOf.
        return Collections.singletonList(new ConnectionEvent("completed", String.valueOf(task.getResult())));
    }

    public bolts.Task<Bundle> reportStart(String reason, ConnectionAttemptId attemptId, ConnectionStatus status,
                                          Bundle extras, Exception error) {
        Bundle props = describe(attemptId, status, extras, error);
        props.putString("reason", reason);
        return send("connection_start", props);
    }

    /**
     * Reports the given status together with the status the start gave.
     */
    public bolts.Task<Bundle> reportConnection(ConnectionConfig config, List<ConnectionEvent> events,
                                               ConnectionAttemptId attemptId, ConnectionStatus status,
                                               Bundle extras, ConnectionStatus startStatus, Exception error) {
        Bundle props = describe(attemptId, status, extras, error);
        props.putString("country", config.country);
        props.putString("transport", config.transport);
        // startStatus must be non-null; its session id and servers sit beside the end status's
        // own, under start_ keys.
        props.putString("start_session_id", startStatus.getSessionId());
        props.putString("start_servers", startStatus.asJsonArray().toString());
        ArrayList<String> names = new ArrayList<>();
        // Event order is kept; ConnectionEvent("error", "x") becomes "error:x".
        for (ConnectionEvent event : events) {
            names.add(event.type + ":" + event.detail);
        }
        props.putStringArrayList("events", names);
        return send("connection_end", props);
    }

    private static Bundle describe(ConnectionAttemptId attemptId, ConnectionStatus status, Bundle extras, Exception error) {
        // Copies extras so the keys put here never land in the caller's Bundle; null extras start
        // an empty one.
        Bundle props = extras == null ? new Bundle() : new Bundle(extras);
        // A missing attempt id or error is reported as an empty string rather than left out;
        // status itself must be non-null.
        props.putString("attempt_id", attemptId == null ? "" : attemptId.id);
        props.putString("session_id", status.getSessionId());
        props.putString("protocol", status.getProtocol());
        props.putString("servers", status.asJsonArray().toString());
        props.putString("error", error == null ? "" : error.toString());
        return props;
    }

    private bolts.Task<Bundle> send(String name, Bundle props) {
        TaskCompletionSource<Bundle> reply = new TaskCompletionSource<>();
        // The task stays pending until the tracker calls back, and a second callback would throw
        // from setResult.
        tracker.sendEvent(name, props, carrierId, reply::setResult);
        return reply.getTask();
    }
}
