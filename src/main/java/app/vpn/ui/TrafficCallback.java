/*
 * Remaining-traffic callback for MainActivity. Success writes either the unlimited text or a
 * used-of-limit line into trafficText. Failure calls onTrafficFailure before passing the exception
 * to handleError.
 */
package app.vpn.ui;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import java.util.Objects;

import format.TrafficFormatter;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.RemainingTraffic;
import unified.vpn.sdk.VpnException;

public class TrafficCallback implements Callback {

    public final MainActivity activity;

    public TrafficCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o) {
        RemainingTraffic remainingTraffic = (RemainingTraffic) o;
        MainActivity mainActivity = activity;
        Objects.requireNonNull(mainActivity);
        try {
            if (remainingTraffic.isUnlimited()) {
                mainActivity.binding.content.trafficText.setText(mainActivity.getString(R.string.unlimited));
                return;
            }
            // Both byte counts go through TrafficFormatter.toMegabytes, get "Mb" appended, and
            // fill the two slots of the traffic_limit string. Any exception while formatting or
            // setting the text is swallowed and the old text stays.
            String used = TrafficFormatter.toMegabytes(remainingTraffic.getTrafficUsed()) + "Mb";
            String limit = TrafficFormatter.toMegabytes(remainingTraffic.getTrafficLimit()) + "Mb";
            mainActivity.binding.content.trafficText.setText(mainActivity.getResources().getString(R.string.traffic_limit, used, limit));
        } catch (Exception unused) {
        }
    }

    @Override
    public void failure(VpnException vpnException) {
        activity.onTrafficFailure();
        activity.handleError(vpnException);
    }
}
