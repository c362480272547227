package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;
import java.util.Objects;

/**
 * Reports a connection using the status from startTask, while the events are collected from the
 * task passed to aux.
 */
public final class ReportStartContinuation implements cOmdN.CoY_2 {

    public final ConnectionEventsReporter reporter;
    public final ConnectionConfig info;
    public final ConnectionAttemptId attemptId;
    public final ConnectionStatus status;
    public final Bundle extras;
    public final cOmdN.cOP_2 startTask;
    public final Exception prevVpnStartError;

    public ReportStartContinuation(ConnectionEventsReporter reporter,
                                   ConnectionConfig info,
                                   ConnectionAttemptId attemptId,
                                   ConnectionStatus status,
                                   Bundle extras,
                                   cOmdN.cOP_2 startTask,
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
    public final Object aux(cOmdN.cOP_2 task) {
        Object startResult = this.startTask.CoY();
        // A null result from startTask throws NullPointerException before anything is reported;
        // the cast below then requires a ConnectionStatus.
        Objects.requireNonNull(startResult, "task must have not null result");
        ConnectionStatus startStatus = (ConnectionStatus) startResult;
        List<ConnectionEvent> events = reporter.collectEvents(task);
        return reporter.reportConnection(this.info,
                events,
                attemptId,
                this.status,
                this.extras,
                startStatus,
                this.prevVpnStartError);
    }
}
