/*
 * Supplies a wall-clock TimeProvider that reads System.currentTimeMillis on each call.
 */
package core;

import unified.vpn.sdk.TimeProvider;

public final class TimeSources {

    public static final TimeProvider SYSTEM = System::currentTimeMillis;

    private TimeSources() {
    }
}
