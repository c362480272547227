/*
 * Shared tracker that forwards each event's name and bundle to a delegate, which can be replaced
 * at runtime.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import core.TrackerDefaults;

public class Tracker {
    public static final Tracker INSTANCE = new Tracker();
    public TrackerDelegate delegate = TrackerDefaults.DELEGATE;

    public void track(TrackerEvent event) {
        delegate.track(event.name, event.getBundle());
    }

    /**
     * Later track calls go to the new delegate.
     */
    public void setTrackerDelegate(TrackerDelegate delegate) {
        this.delegate = delegate;
    }

    public interface TrackerDelegate {
        void track(String eventName, Bundle bundle);
    }
}
