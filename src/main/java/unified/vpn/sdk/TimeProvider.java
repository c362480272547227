/*
 * Supplies a long time value; DEFAULT uses TimeSources.SYSTEM.
 */
package unified.vpn.sdk;

import core.TimeSources;

public interface TimeProvider {
    TimeProvider DEFAULT = TimeSources.SYSTEM;

    long provide();
}
