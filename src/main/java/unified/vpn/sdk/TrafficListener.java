/*
 * A callback for traffic counters that takes transmitted bytes first, then received bytes.
 */
package unified.vpn.sdk;

public interface TrafficListener {

    void onTrafficUpdate(long bytesTx, long bytesRx);
}
