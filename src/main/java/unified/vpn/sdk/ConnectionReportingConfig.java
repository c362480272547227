/*
 * Immutable value holding three millisecond timing settings used when reporting connection events,
 * with a shared default instance and field-by-field equality, hashing and string form.
 */
package unified.vpn.sdk;

import java.util.concurrent.TimeUnit;

public class ConnectionReportingConfig {

    /**
     * Default timings are 1000 ms start delay, 30000 ms details delay and 5000 ms cancel
     * threshold, each converted from seconds by TimeUnit.
     */
    public static final ConnectionReportingConfig DEFAULT_CONFIG = new ConnectionReportingConfig(
            TimeUnit.SECONDS.toMillis(1),
            TimeUnit.SECONDS.toMillis(30),
            TimeUnit.SECONDS.toMillis(5)
    );

    /**
     * An additional delay to detect if the connection process was
     * actually performed
     */
    public final long connectionStartDelay;

    public final long connectionStartDetailsDelay;

    /**
     * A threshold in milliseconds for noticing sudden cancel of the disconnect or connect
     * operations.
     */
    public final long cancelThreshold;

    /**
     * Stores the values as given with no range checks, so zero or negative durations are accepted.
     */
    public ConnectionReportingConfig(long connectionStartDelay, long connectionStartDetailsDelay, long cancelThreshold) {
        this.connectionStartDelay = connectionStartDelay;
        this.connectionStartDetailsDelay = connectionStartDetailsDelay;
        this.cancelThreshold = cancelThreshold;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes rather than using instanceof, so a subclass instance
        // never equals a plain instance and equals stays symmetric.
        if (o == null || ConnectionReportingConfig.class != o.getClass()) return false;

        ConnectionReportingConfig that = (ConnectionReportingConfig) o;

        if (connectionStartDelay != that.connectionStartDelay) return false;
        if (connectionStartDetailsDelay != that.connectionStartDetailsDelay)
            return false;
        return cancelThreshold == that.cancelThreshold;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit field into an int by XOR-ing its high and low halves, as Long.hashCode
        // does; for example 1000 stays 1000 because its high half is zero. The results are mixed
        // with multiplier 31, so equal configs hash equal.
        int result = (int) (connectionStartDelay ^ (connectionStartDelay >>> 32));
        result = 31 * result + (int) (connectionStartDetailsDelay ^ (connectionStartDetailsDelay >>> 32));
        result = 31 * result + (int) (cancelThreshold ^ (cancelThreshold >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ConnectionReportingConfig{" +
                "connectionStartDelay=" + connectionStartDelay +
                ", connectionStartDetailsDelay=" + connectionStartDetailsDelay +
                ", cancelThreshold=" + cancelThreshold +
                '}';
    }
}
