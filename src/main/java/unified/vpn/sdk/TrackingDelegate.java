/*
 * The base for event sinks: init stores the tag manager id, which is empty until then, and
 * subclasses implement track.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Where InternalReporting sends tracked events.
 */
public abstract class TrackingDelegate {

    public String tagManagerId = "";

    public void init(Context context, String tagManagerId) {
        this.tagManagerId = tagManagerId;
    }

    public abstract void track(String name, Bundle properties);
}
