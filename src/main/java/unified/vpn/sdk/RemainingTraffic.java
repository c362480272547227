/*
 * Gson fills the fields from the JSON keys on each field. A missing key leaves false or 0, so an
 * answer without unlimited reads as limited.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Traffic of the logged in user, in bytes. Without a limit the plan is unlimited.
 */
public class RemainingTraffic {

    @SerializedName("unlimited")
    private boolean unlimited;

    @SerializedName("traffic_used")
    private long trafficUsed;

    @SerializedName("traffic_limit")
    private long trafficLimit;

    public boolean isUnlimited() {
        return unlimited;
    }

    public long getTrafficUsed() {
        return trafficUsed;
    }

    public long getTrafficLimit() {
        return trafficLimit;
    }
}
