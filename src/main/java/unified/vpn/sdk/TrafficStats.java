/*
 * An immutable snapshot of sent and received byte counts, set once at construction.
 */
package unified.vpn.sdk;

/**
 * Traffic counters of the current session, in bytes.
 */
public class TrafficStats {

    public final long bytesTx;
    public final long bytesRx;

    public TrafficStats(long bytesTx, long bytesRx) {
        this.bytesTx = bytesTx;
        this.bytesRx = bytesRx;
    }
}
