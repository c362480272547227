/*
 * Wraps one reportStart call as a Callable, with every argument captured at construction. call
 * hands the stored values to the reporter in the reporter's own order, reason first and error
 * last, and returns the reporter's task unchanged.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Reports the start of a connection through the reporter.
 */
public class StartReportCallable implements Callable<bolts.Task<Bundle>> {

    public final ConnectionEventsReporter reporter;
    public final Exception error;
    public final ConnectionStatus status;
    public final ConnectionAttemptId attemptId;
    public final Bundle extras;
    public final String reason;

    public StartReportCallable(ConnectionEventsReporter reporter, Exception error, ConnectionStatus status,
                               ConnectionAttemptId attemptId, Bundle extras, String reason) {
        this.reporter = reporter;
        this.error = error;
        this.status = status;
        this.attemptId = attemptId;
        this.extras = extras;
        this.reason = reason;
    }

    @Override
    public bolts.Task<Bundle> call() {
        // Nothing is reported until call runs, and each call invokes reportStart again with the
        // same stored values.
        return reporter.reportStart(reason, attemptId, status, extras, error);
    }
}
