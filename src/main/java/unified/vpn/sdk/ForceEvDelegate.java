/*
 * Sampling tracker delegate that forwards a random share of events.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.Random;

/**
 * Used when no tracker is selected: passes the given share of events (0 none, 1 all) to the
 * process-wide Tracker.
 */
public class ForceEvDelegate extends TrackingDelegate {

    public final float ratio;
    public final Random random = new Random();

    public ForceEvDelegate(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void track(String name, Bundle properties) {
        // nextFloat is uniform in [0, 1), so a ratio of 0 passes nothing, 1 passes everything, and
        // 0.25 passes about one event in four.
        if (random.nextFloat() < ratio) {
            Tracker.INSTANCE.track(new TrackerEvent(name, properties));
        }
    }
}
