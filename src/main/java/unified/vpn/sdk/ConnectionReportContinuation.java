/*
 * Bolts continuation that turns a finished task's ConnectionStatus into a connection report
 * through a ConnectionEventsReporter. The two constructors pack different argument sets into the
 * same shared fields, and then() unpacks them by mode. Mode 0 runs a StartReportCallable on the
 * reporter's executor and chains a StatusContinuation, while any other mode calls reportConnection
 * directly with an empty event list.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Continuation reporting a connection attempt; mode 0 reports the start
 * of the vpn, any other mode reports the given status.
 */
public final class ConnectionReportContinuation implements bolts.Continuation {

    /**
     * The start constructor sets mode 0 and the config constructor sets 1; then() sends every
     * non-zero mode down the config path.
     */
    public final int mode;
    public final ConnectionEventsReporter reporter;
    /**
     * Holds the start reason String in mode 0 and a ConnectionConfig otherwise; the casts in then()
     * depend on this pairing.
     */
    public final Object reasonOrConfig;
    public final ConnectionAttemptId attemptId;
    /**
     * Carries the previous start error, an Exception that may be null, in mode 0, and the
     * ConnectionStatus given to the config constructor otherwise.
     */
    public final Object errorOrStatus;
    public final Bundle extras;

    public ConnectionReportContinuation(ConnectionEventsReporter reporter,
                                        String vpnStartReason,
                                        ConnectionAttemptId attemptId,
                                        Bundle extras,
                                        Exception prevVpnStartError) {
        this.mode = 0;
        this.reporter = reporter;
        this.reasonOrConfig = vpnStartReason;
        this.attemptId = attemptId;
        this.errorOrStatus = prevVpnStartError;
        this.extras = extras;
    }

    public ConnectionReportContinuation(ConnectionEventsReporter reporter,
                                        ConnectionConfig info,
                                        ConnectionAttemptId attemptId,
                                        ConnectionStatus status,
                                        Bundle extras) {
        this.mode = 1;
        this.reporter = reporter;
        this.reasonOrConfig = info;
        this.attemptId = attemptId;
        this.errorOrStatus = status;
        this.extras = extras;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (this.mode) {
            case 0: {
                String vpnStartReason = (String) this.reasonOrConfig;
                Exception prevVpnStartError = (Exception) this.errorOrStatus;
                Object result = task.getResult();
                // Throws when the antecedent task produced no result, so a missing status fails
                // here instead of reaching the report as null.
                Objects.requireNonNull(result, "task must have not null result");
                ConnectionStatus status = (ConnectionStatus) result;
                reporter.logger.debug("Report connection start with start vpn. Error: %s",
                        prevVpnStartError);
                // The report runs on reporter.executor rather than on the thread that completed
                // the task, and the chained StatusContinuation, built with this status and the
                // constant 3, runs only if the callable succeeds.
                return bolts.Task.call(
                        new StartReportCallable(reporter, prevVpnStartError, status,
                                this.attemptId, this.extras, vpnStartReason),
                        reporter.executor
                ).onSuccess(new StatusContinuation(status, 3));
            }

            default: {
                List<ConnectionEvent> events = Collections.emptyList();
                Object result = task.getResult();
                Objects.requireNonNull(result, "task must have not null result");
                // Two statuses go in: first the one given at construction, then the one from the
                // completed task; the final slot, which ReportStartContinuation fills with a start
                // error, is null here.
                return reporter.reportConnection(((ConnectionConfig) this.reasonOrConfig),
                        events,
                        this.attemptId,
                        (ConnectionStatus) this.errorOrStatus,
                        this.extras,
                        (ConnectionStatus) result,
                        null);
            }
        }
    }
}
