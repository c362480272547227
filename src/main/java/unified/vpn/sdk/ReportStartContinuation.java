/*
 * Continuation that sends one connection report built from its construction-time fields, the
 * status produced by startTask and the events gathered from the task then() receives. All fields
 * are final and set once in the constructor. startTask must have finished with a non-null result
 * by the time then() runs, because its result is read directly rather than awaited.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;
import java.util.Objects;

/**
 * Reports a connection using the status from startTask, while the events are collected from the
 * task passed to then().
 */
public final class ReportStartContinuation implements bolts.Continuation {

    public final ConnectionEventsReporter reporter;
    public final ConnectionConfig info;
    public final ConnectionAttemptId attemptId;
    public final ConnectionStatus status;
    public final Bundle extras;
    public final bolts.Task startTask;
    public final Exception prevVpnStartError;

    public ReportStartContinuation(ConnectionEventsReporter reporter,
                                   ConnectionConfig info,
                                   ConnectionAttemptId attemptId,
                                   ConnectionStatus status,
                                   Bundle extras,
                                   bolts.Task startTask,
                                   Exception prevVpnStartError) {
        this.reporter = reporter;
        this.info = info;
        this.attemptId = attemptId;
        this.status = status;
        this.extras = extras;
        this.startTask = startTask;
        this.prevVpnStartError = prevVpnStartError;
    }


    @Override
    public final Object then(bolts.Task task) {
        // Reads the result without waiting; if startTask has not finished or produced null,
        // requireNonNull throws here.
        Object startResult = this.startTask.getResult();
        Objects.requireNonNull(startResult, "task must have not null result");
        ConnectionStatus startStatus = (ConnectionStatus) startResult;
        // The task handed to then() supplies only the event list; its own result is not used.
        List<ConnectionEvent> events = reporter.collectEvents(task);
        // Argument order matches the config path of ConnectionReportContinuation, except that the
        // last slot carries the start error captured at construction instead of null.
        return reporter.reportConnection(this.info,
                events,
                attemptId,
                this.status,
                this.extras,
                startStatus,
                this.prevVpnStartError);
    }
}
