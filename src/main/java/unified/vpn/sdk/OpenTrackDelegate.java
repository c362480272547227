/*
 * Forwards analytics events to a single tracker endpoint. The caller's properties are copied, the
 * tag manager id and the CDP flag are added, and the event is handed to the report handler, which
 * uploads it right away. A failed upload is logged and is not retried here.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.Collections;

/**
 * Uploads each event, with the tag manager id and the CDP flag, to the tracker's endpoint through
 * the handler.
 */
public class OpenTrackDelegate extends TrackingDelegate {

    public static final Logger LOG = Logger.create("OpenTrackDelegate");

    public final String endpoint;
    public final ReportHandlers.Handler handler;
    public final boolean cdp;

    public OpenTrackDelegate(String endpoint, ReportHandlers.Handler handler, boolean cdp) {
        this.endpoint = endpoint;
        this.handler = handler;
        this.cdp = cdp;
    }

    @Override
    public void track(String name, Bundle properties) {
        // Copies the caller's bundle so the added keys never change it; null properties become an
        // empty event.
        Bundle event = properties == null ? new Bundle() : new Bundle(properties);
        // tagManagerId is inherited from TrackingDelegate.
        event.putString("tag_manager_id", tagManagerId);
        event.putBoolean("cdp", cdp);
        if (!handler.upload(Collections.singletonList(endpoint), Collections.singletonList(new TrackerEvent(name, event)))) {
            LOG.warning("Event %s not delivered to %s", name, endpoint);
        }
    }
}
