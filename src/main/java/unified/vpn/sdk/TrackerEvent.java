/*
 * An immutable pair of an event name and its property Bundle; only the bundle has a getter.
 */
package unified.vpn.sdk;

import android.os.Bundle;

/**
 * One telemetry event: its name and its properties.
 */
public class TrackerEvent {

    public final String name;
    public final Bundle bundle;

    public TrackerEvent(String name, Bundle bundle) {
        this.name = name;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
