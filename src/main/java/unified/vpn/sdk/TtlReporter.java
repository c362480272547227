/*
 * Holds one constant: TTL_DEFAULT works out to 3,600,000 ms. The private constructor blocks
 * instances.
 */
package unified.vpn.sdk;

import java.util.concurrent.TimeUnit;

public final class TtlReporter {

    /**
     * How long, in milliseconds, the partner keeps a connection failure report.
     */
    public static final long TTL_DEFAULT = TimeUnit.HOURS.toMillis(1);

    private TtlReporter() {
    }
}
