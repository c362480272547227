/*
 * The lambda ignores both arguments, and the private constructor keeps the class a holder only.
 */
package core;

import unified.vpn.sdk.Tracker;

/**
 * The delegate Tracker starts with: it drops every event until another delegate is set.
 */
public final class TrackerDefaults {

    public static final Tracker.TrackerDelegate DELEGATE = (eventName, bundle) -> {
    };

    private TrackerDefaults() {
    }
}
