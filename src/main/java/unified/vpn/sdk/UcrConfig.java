/*
 * Tracking settings as an immutable value: the on switch, the candidate trackers and the pass
 * ratio for forced events. selectBestTracker walks the list, so earlier trackers win. It falls
 * back to a shared empty Tracker instead of null, so callers always get an object whose fields
 * they can read.
 */
package unified.vpn.sdk;

import java.util.List;

/**
 * Tracking switch, the trackers events may go to, and the share of events a ForceEvDelegate
 * passes on when no tracker is usable.
 */
public class UcrConfig {

    public final boolean enabled;
    public final List<Tracker> trackers;
    public final float forceEvRatio;

    public UcrConfig(boolean enabled, List<Tracker> trackers, float forceEvRatio) {
        this.enabled = enabled;
        this.trackers = trackers;
        this.forceEvRatio = forceEvRatio;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getForceEvRatio() {
        return forceEvRatio;
    }

    /**
     * The first tracker with an endpoint, else Tracker.Empty.
     */
    public Tracker selectBestTracker() {
        // An empty list returns Tracker.Empty, while a null list, or a tracker whose endpoint is
        // null, throws NullPointerException.
        for (Tracker tracker : trackers) {
            // Example: with endpoints "" then "e1", the first tracker is skipped and the second is
            // returned.
            if (!tracker.endpoint.isEmpty()) {
                return tracker;
            }
        }
        return Tracker.Empty;
    }

    /**
     * One tracker: the base URL events are posted to, whether CDP is on, and its tag manager id.
     */
    public static class Tracker {
        /**
         * A single shared instance with an empty endpoint and id and CDP off. Because its endpoint
         * is empty, the loop above would skip it if it were in the list.
         */
        public static final Tracker Empty = new Tracker("", false, "");

        public final String endpoint;
        public final boolean cdpEnabled;
        public final String tagManagerId;

        public Tracker(String endpoint, boolean cdpEnabled, String tagManagerId) {
            this.endpoint = endpoint;
            this.cdpEnabled = cdpEnabled;
            this.tagManagerId = tagManagerId;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public boolean isCdpEnabled() {
            return cdpEnabled;
        }

        public String getTagManagerId() {
            return tagManagerId;
        }
    }
}
