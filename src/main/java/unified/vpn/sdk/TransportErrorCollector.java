package unified.vpn.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * This class collects errors received from transport.
 * It's used to batch errors.
 * <p>
 * Errors are passed to ErrorProcessor-s, which handle error classification.
 */

public class TransportErrorCollector {
    public static final Logger logger = Logger.create("TransportErrorHandler");


    /**
     * Static, so changing it affects every collector. It is read only when a flush is scheduled.
     */
    public static int batchDelayMs = 2000; //by default wait 2000ms before resolve errors

    public final List<ErrorProcessor> errorProcessors = new CopyOnWriteArrayList<>();
    public final List<VpnException> errors = new CopyOnWriteArrayList<>();
    public final List<CompletableCallback> callbacks = new CopyOnWriteArrayList<>();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture pendingFlush;


    /**
     * Each call cancels the pending flush and schedules a new one batchDelayMs later, so close
     * errors are handled as one batch. With errors at 0 ms and 1500 ms, one flush runs at 3500 ms.
     * A null exception still restarts the timer but adds nothing.
     */
    public synchronized void collectError(VpnException exception, CompletableCallback onFinish) {
        if (exception != null) {
            logger.debug("processError: gprReason: %s e: %s", exception.getGprReason(), exception.getMessage());
        }

        if (pendingFlush != null) {
            pendingFlush.cancel(false);
        }

        // Every processor sees the whole batch. The first non-null result is the one reported to
        // all callbacks, and both lists are emptied afterwards. The flush holds the collector's
        // lock, so an error collected meanwhile waits for the next batch instead of being cleared.
        pendingFlush = scheduler.schedule(() -> {
            synchronized (this) {
                VpnException reportFailure = null;
                for (ErrorProcessor errorProcessor: errorProcessors) {
                    VpnException failure = errorProcessor.processTransportErrors(errors);
                    if (reportFailure == null && failure != null) {
                        reportFailure = failure;
                    }
                }
                for (CompletableCallback callback: callbacks) {
                    if (reportFailure != null) callback.error(reportFailure); else callback.complete();
                }
                errors.clear();
                callbacks.clear();
            }
        }, batchDelayMs, TimeUnit.MILLISECONDS);

        if (exception != null) {
            // onFinish is recorded only together with a non-null exception.
            if (onFinish != null) {
                callbacks.add(onFinish);
            }
            errors.add(exception);
        }
    }

    public interface ErrorProcessor {
        VpnException processTransportErrors(List<VpnException> errors);
    }
}
