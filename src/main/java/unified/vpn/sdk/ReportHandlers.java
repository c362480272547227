/*
 * Only groups the Handler interface; the private constructor prevents instances.
 */
package unified.vpn.sdk;

/**
 * Handlers that deliver telemetry reports.
 */
public final class ReportHandlers {

    /**
     * Uploads tracked events to one of the given URLs.
     */
    public interface Handler extends ITrackerTransport {
    }

    private ReportHandlers() {
    }
}
